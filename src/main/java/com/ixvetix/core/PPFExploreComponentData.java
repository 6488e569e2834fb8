/*
 * Immutable text, image id and tag triple that is compared, hashed and printed by value.
 */
package com.ixvetix.core;

public final class PPFExploreComponentData {
    
    final String mText;
    
    final String mImageId;
    
    final String mTag;

    public PPFExploreComponentData(
        String text,
        String imageId,
        String tag) {
        this.mText = text;
        this.mImageId = imageId;
        this.mTag = tag;
    }

    public String getText() {
        return mText;
    }

    public String getImageId() {
        return mImageId;
    }

    public String getTag() {
        return mTag;
    }

    @Override
    public boolean equals(Object o) {
        if(!(o instanceof PPFExploreComponentData))
            return false;

        PPFExploreComponentData other = (PPFExploreComponentData) o;

        // All three fields are dereferenced, so equals and hashCode need non-null values; any null
        // makes them throw NullPointerException.
        return this.mText.equals(other.mText) &&
                this.mImageId.equals(other.mImageId) &&
                this.mTag.equals(other.mTag);
    }

    @Override
    public int hashCode() {
        int __hash_result = 17;
        // Fields are mixed in the same order that equals checks them, multiplying the running
        // value by 31 at each step, so equal objects hash equally.
        __hash_result = 31 * __hash_result + mText.hashCode();
        __hash_result = 31 * __hash_result + mImageId.hashCode();
        __hash_result = 31 * __hash_result + mTag.hashCode();
        return __hash_result;
    }

    @Override
    public String toString() {
        return "PPFExploreComponentData{" +
            "mText=" + mText +
            "," + "mImageId=" + mImageId +
            "," + "mTag=" + mTag +
            "}";
    }
}
