/*
 * Holds three required strings identifying a Matter node: vendor id, fabric id and node id. The
 * node id only has meaning together with its fabric id. Instances are compared and hashed by all
 * three values.
 */
package com.ixvetix.core;

import org.jetbrains.annotations.NotNull;

public final class HouseholdAssetMatterData {
    @NotNull
    final String mVendorId;

    @NotNull
    final String mFabricId;

    /**
     * Node Id scoped to a fabric ID
     */
    @NotNull
    final String mNodeId;

    public HouseholdAssetMatterData(
            @NotNull String vendorId,
            @NotNull String fabricId,
            @NotNull String nodeId
    ) {
        // No format checks are made, so the ids are kept exactly as received.
        mVendorId = vendorId;
        mFabricId = fabricId;
        mNodeId = nodeId;
    }

    @NotNull
    public String getVendorId() {
        return mVendorId;
    }

    @NotNull
    public String getFabricId() {
        return mFabricId;
    }

    @NotNull
    public String getNodeId() {
        return mNodeId;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof HouseholdAssetMatterData)) {
            return false;
        }
        HouseholdAssetMatterData other = (HouseholdAssetMatterData)o;
        //noinspection SimplifiableIfStatement
        if (!this.mVendorId.equals(other.mVendorId) ||
            !this.mFabricId.equals(other.mFabricId) ||
            !this.mNodeId.equals(other.mNodeId)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int r = 17;
        r = 31 * r + mVendorId.hashCode();
        r = 31 * r + mFabricId.hashCode();
        r = 31 * r + mNodeId.hashCode();
        return r;
    }

    @Override
    public String toString() {
        String r = "HouseholdAssetMatterData{";
        r += "mVendorId=" + mVendorId + ",";
        r += "mFabricId=" + mFabricId + ",";
        r += "mNodeId=" + mNodeId + "";
        return r + "}";
    }
}
