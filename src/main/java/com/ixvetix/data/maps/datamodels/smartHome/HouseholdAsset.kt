/*
 * Serializable record pairing an asset id with its Matter identifier entries.
 */
package com.ixvetix.data.maps.datamodels.smartHome

import kotlinx.serialization.Serializable

@Serializable
data class HouseholdAsset (
    val mId: String,
    val mMatterData: List<HouseholdAssetMatterData>
)
