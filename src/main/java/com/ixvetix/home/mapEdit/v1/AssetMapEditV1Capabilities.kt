/*
 * Answers which map-edit actions an asset supports, using only the rawP2Maps bit field read once
 * from the AssetViewData at construction. Most capabilities follow the generic bit, furniture and
 * room types follow the furniture bit, and thresholds have their own bit. No-mop zones also need
 * assetCanMop. Carpets, pet furniture and reverting user edits are always false here.
 */
package com.ixvetix.home.mapEdit.v1

import com.ixvetix.data.maps.MapEditV1Capabilities
import com.ixvetix.data.maps.datamodels.mission.AssetViewData
import com.ixvetix.data.maps.datamodels.RobotStatus.isBitsSet

/**
 * Compared before any bit test, so a raw value of -1 yields false for every feature.
 */
private const val FEATURE_NONE = -1
private const val FEATURE_GENERIC = 0b0001
private const val FEATURE_FURNITURE = 0b0010
private const val FEATURE_THRESHOLD = 0b10000

class AssetMapEditV1Capabilities(assetViewData: AssetViewData, private val assetCanMop: Boolean = true) :
    MapEditV1Capabilities {
    private val rawP2Maps = assetViewData.rawP2Maps()

    private fun checkFeature(ofType: Int) =
        if (rawP2Maps != FEATURE_NONE) {
            rawP2Maps.isBitsSet(ofType)
        } else {
            false
        }

    override fun genericEdit() = checkFeature(FEATURE_GENERIC)

    override fun virtualWalls() = genericEdit()

    override fun kozEdit() = genericEdit()

    override fun nmzEdit() = assetCanMop && genericEdit()

    override fun cleanZonesEdit() = genericEdit()

    override fun renameRoom() = genericEdit()

    override fun renameMultipleRooms() = genericEdit()

    override fun mergeMultipleRooms() = genericEdit()

    override fun furnitureEdit() = checkFeature(FEATURE_FURNITURE)

    override fun roomTypesEdit() = furnitureEdit()

    override fun thresholdEdit() = checkFeature(FEATURE_THRESHOLD)

    override fun carpetsEdit() = false

    override fun petFurnitureEdit() = false

    override fun revertUserEdit() = false
}
