/*
 * Pairs an asset id with its list of Matter metadata entries. equals, hashCode and toString are
 * all based on the values of both fields.
 */
package com.ixvetix.core;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

public final class HouseholdAsset {
    @NotNull
    final String mId;

    /**
     * Matter-specific metadata, if available
     */
    @NotNull
    final ArrayList<HouseholdAssetMatterData> mMatterData;

    public HouseholdAsset(
            @NotNull String id,
            @NotNull ArrayList<HouseholdAssetMatterData> matterData
    ) {
        mId = id;
        // The list reference is kept as it was passed in. Adding to or removing from that list
        // afterwards changes what equals and hashCode report for this asset.
        mMatterData = matterData;
    }

    @NotNull
    public String getId() {
        return mId;
    }

    @NotNull
    public ArrayList<HouseholdAssetMatterData> getMatterData() {
        return mMatterData;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof HouseholdAsset)) {
            return false;
        }
        HouseholdAsset other = (HouseholdAsset)o;
        //noinspection SimplifiableIfStatement
        if (!this.mId.equals(other.mId) ||
            !this.mMatterData.equals(other.mMatterData)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // ArrayList.hashCode depends on element order. Two assets with the same entries in a
        // different order do not compare equal and usually hash differently.
        int r = 17;
        r = 31 * r + mId.hashCode();
        r = 31 * r + mMatterData.hashCode();
        return r;
    }

    @Override
    public String toString() {
        String r = "HouseholdAsset{";
        r += "mId=" + mId + ",";
        r += "mMatterData=" + mMatterData;
        return r + "}";
    }
}
