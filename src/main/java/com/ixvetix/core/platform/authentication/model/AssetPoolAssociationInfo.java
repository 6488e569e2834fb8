package com.ixvetix.core.platform.authentication.model;

import com.google.gson.annotations.SerializedName;

/**
 * One asset's association with the account's credentials pool.
 */
public class AssetPoolAssociationInfo {

    @SerializedName("assetId")
    private String mAssetId = null;

    public String getAssetId() {
        return mAssetId;
    }
}
