/*
 * Builds a new data-layer household field by field. Assets and their Matter records keep their
 * order, and id, name and the location and monitoring fields copy over unchanged.
 */
package com.ixvetix.home.smarthome

import com.ixvetix.data.maps.datamodels.smartHome.HouseholdAsset
import com.ixvetix.data.maps.datamodels.smartHome.HouseholdAssetMatterData
import com.ixvetix.data.maps.datamodels.smartHome.HouseholdItem
import com.ixvetix.core.HouseholdItem as CoreHouseholdItem

// Maps the core household, with its assets and their Matter records, to the data-layer model; no
// household gives null.
internal fun CoreHouseholdItem?.transformHouseholdItem(): HouseholdItem? = this?.let { household ->
    HouseholdItem(
        id = household.id,
        name = household.name,
        assets = household.assets.map { asset ->
            HouseholdAsset(
                mId = asset.id,
                mMatterData = asset.matterData.map {
                    // Each Matter record copies its vendor, fabric and node ids as they are; an
                    // asset with no records gets an empty list.
                    HouseholdAssetMatterData(mVendorId = it.vendorId, mFabricId = it.fabricId, mNodeId = it.nodeId)
                }
            )
        },
        hasPreciseLocation = household.hasPreciseLocation,
        environmentalDataMonitoring = household.environmentalDataMonitoring,
        locationUpdateTimestamp = household.locationUpdateTimestamp
    )
}
