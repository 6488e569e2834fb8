/*
 * Serializable record holding three string identifiers for one Matter entry.
 */
package com.ixvetix.data.maps.datamodels.smartHome

import kotlinx.serialization.Serializable

@Serializable
data class HouseholdAssetMatterData (
    val mVendorId: String,
    val mFabricId: String,
    val mNodeId: String
)
