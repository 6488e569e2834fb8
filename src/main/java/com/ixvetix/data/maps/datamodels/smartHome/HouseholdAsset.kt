package com.ixvetix.data.maps.datamodels.smartHome

/**
 * mMatterData is a list, so one asset may carry zero, one or several Matter records.
 */
data class HouseholdAsset (
    val mId: String,
    val mMatterData: List<HouseholdAssetMatterData>
)
