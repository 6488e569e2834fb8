/*
 * Wraps a single flag that says whether the activity indicator is shown, with equality and hashing
 * based on that flag.
 */
package com.ixvetix.core;

/**
 * Descriptor of Activity Indicator element
 */
public final class ActivityIndicatorDescriptor {
    final boolean mIsShow;

    public ActivityIndicatorDescriptor(boolean isShow) {
        this.mIsShow = isShow;
    }

    public boolean getIsShow() {
        return this.mIsShow;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ActivityIndicatorDescriptor)) {
            return false;
        }
        ActivityIndicatorDescriptor other = (ActivityIndicatorDescriptor) obj;
        return this.mIsShow == other.mIsShow;
    }

    @Override
    public int hashCode() {
        int h = 17;
        // The flag folds in as 1 or 0, so the hash is 17 * 31 + 1 = 528 when shown and 17 * 31 + 0
        // = 527 when hidden.
        h = h * 31 + (this.mIsShow ? 1 : 0);
        return h;
    }

    @Override
    public String toString() {
        return "ActivityIndicatorDescriptor{"
                + "mIsShow=" + mIsShow
                + "}";
    }
}
