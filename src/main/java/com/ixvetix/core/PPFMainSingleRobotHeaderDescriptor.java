/*
 * Immutable title and subtitle pair for a header, compared, hashed and printed by value.
 */
package com.ixvetix.core;

public final class PPFMainSingleRobotHeaderDescriptor {
    
    final String mTitle;
    
    final String mSubtitle;

    public PPFMainSingleRobotHeaderDescriptor(
        String title,
        String subtitle) {
        this.mTitle = title;
        this.mSubtitle = subtitle;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getSubtitle() {
        return mSubtitle;
    }

    @Override
    public boolean equals(Object o) {
        if(!(o instanceof PPFMainSingleRobotHeaderDescriptor))
            return false;

        PPFMainSingleRobotHeaderDescriptor other = (PPFMainSingleRobotHeaderDescriptor) o;

        // Both strings are dereferenced, so neither may be null; two headers are equal only when
        // the title and subtitle both match.
        return this.mTitle.equals(other.mTitle) &&
                this.mSubtitle.equals(other.mSubtitle);
    }

    @Override
    public int hashCode() {
        // With title hash t and subtitle hash s the result is 31 * (527 + t) + s, so swapping the
        // two strings usually changes it.
        int __hash_result = 17;
        __hash_result = 31 * __hash_result + mTitle.hashCode();
        __hash_result = 31 * __hash_result + mSubtitle.hashCode();
        return __hash_result;
    }

    @Override
    public String toString() {
        return "PPFMainSingleRobotHeaderDescriptor{" +
            "mTitle=" + mTitle +
            "," + "mSubtitle=" + mSubtitle +
            "}";
    }
}
