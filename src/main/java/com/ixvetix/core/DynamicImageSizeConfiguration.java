/*
 * Immutable target size for scaling an image: a width, a height and a scaling mode, with value
 * equality over all three.
 */
package com.ixvetix.core;

public final class DynamicImageSizeConfiguration {
    public DynamicImageSizeConfiguration(
            /*package*/ int mScaledWidth,
            /*package*/ int mScaledHeight,
            /*package*/ DynamicImageSizeScalingMode mScaledMode) {
        this.mScaledWidth = mScaledWidth;
        this.mScaledHeight = mScaledHeight;
        this.mScaledMode = mScaledMode;
    }

    public int getScaledWidth() {
        return mScaledWidth;
    }
    final int mScaledWidth;

    public int getScaledHeight() {
        return mScaledHeight;
    }
    final int mScaledHeight;

    public DynamicImageSizeScalingMode getScaledMode() {
        return mScaledMode;
    }
    /**
     * Compared with == in equals and dereferenced in hashCode, so it must be non-null for hashing.
     */
    final DynamicImageSizeScalingMode mScaledMode;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof DynamicImageSizeConfiguration)) return false;
        DynamicImageSizeConfiguration other = (DynamicImageSizeConfiguration) obj;
        // Width and height compare by exact value, so two configurations are equal only when all
        // three fields match; no aspect-ratio equivalence applies.
        if (((mScaledWidth == other.mScaledWidth))
            && ((mScaledHeight == other.mScaledHeight))
            && ((mScaledMode == other.mScaledMode))) return true;
        return false;
    }
    @Override
    public int hashCode() {
        // Example: width 2 and height 3 give 31*17+2 = 529, then 31*529+3 = 16402, then 31*16402
        // plus the mode's hash.
        int tmp = 17;
        tmp = 31 * tmp + mScaledWidth;
        tmp = 31 * tmp + mScaledHeight;
        tmp = 31 * tmp + mScaledMode.hashCode();
        return tmp;
    }
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("DynamicImageSizeConfiguration{");
        sb.append("mScaledWidth=");
        sb.append(mScaledWidth);
        sb.append(',');
        sb.append("mScaledHeight=");
        sb.append(mScaledHeight);
        sb.append(',');
        sb.append("mScaledMode=");
        sb.append(mScaledMode);
        sb.append('}');
        return sb.toString();
    }
}
