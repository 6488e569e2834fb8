/*
 * Value record holding a list of visual media descriptors, compared and hashed by that list's
 * contents.
 */
package com.ixvetix.core;

import java.util.ArrayList;

/** AssetStatusComponentVisualMedia record. */
public final class AssetStatusComponentVisualMedia {
    /*package*/ final ArrayList<StatusVisualMediaDescriptor> mMediaDescriptors;

    public AssetStatusComponentVisualMedia(
            ArrayList<StatusVisualMediaDescriptor> mediaDescriptors) {
        // The caller's list is stored as is, not copied, so later changes to it alter equals,
        // hashCode and what getMediaDescriptors returns.
        this.mMediaDescriptors = mediaDescriptors;
    }

    public ArrayList<StatusVisualMediaDescriptor> getMediaDescriptors() {
        return mMediaDescriptors;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AssetStatusComponentVisualMedia)) {
            return false;
        }
        AssetStatusComponentVisualMedia other = (AssetStatusComponentVisualMedia) obj;
        // Two null lists count as equal; otherwise ArrayList.equals compares element by element,
        // using each descriptor's equals, in order, so the same descriptors in another order are
        // unequal.
        return ((this.mMediaDescriptors == null && other.mMediaDescriptors == null) || (this.mMediaDescriptors != null && this.mMediaDescriptors.equals(other.mMediaDescriptors)));
    }

    @Override
    public int hashCode() {
        int hash = 17;
        hash = hash * 31 + (mMediaDescriptors == null ? 0 : mMediaDescriptors.hashCode());
        return hash;
    }

    @Override
    public String toString() {
        return "AssetStatusComponentVisualMedia{" +
                "mMediaDescriptors=" + mMediaDescriptors +
                "}";
    }
}
