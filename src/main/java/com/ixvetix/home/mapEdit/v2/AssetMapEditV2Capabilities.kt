/*
 * Answers which map-edit actions an asset supports from two bit fields read once at construction:
 * p2MapsEditFeatures for every action except thresholds, and rawP2Maps for thresholds only. Each
 * field has its own -1 sentinel that turns every check against that field false. Room types follow
 * the furniture bit.
 */
package com.ixvetix.home.mapEdit.v2

import com.ixvetix.data.maps.MapEditV2Capabilities
import com.ixvetix.data.maps.datamodels.mission.AssetViewData
import com.ixvetix.data.maps.datamodels.RobotStatus.isBitsSet

private const val MAP_EDIT_FEATURE_NONE = -1
private const val MAP_EDIT_FEATURE_GENERIC = 0b0000000000000001
private const val MAP_EDIT_FEATURE_MAP_RESET = 0b0000000000000010
private const val MAP_EDIT_FEATURE_KOZ = 0b0000000000000100
private const val MAP_EDIT_FEATURE_NMZ = 0b0000000000001000
/**
 * Bit 8 (256), placed between REVERT_USER_EDIT (bit 7, 128) and FURNITURE_EDIT (bit 9, 512);
 * carpets use bit 11 (2048) and pet furniture bit 12 (4096).
 */
private const val MAP_EDIT_FEATURE_CLEAN_ZONES = 0b0000000100000000
private const val MAP_EDIT_FEATURE_RENAME_ROOM = 0b0000000000010000
private const val MAP_EDIT_FEATURE_RENAME_MULTIPLE_ROOMS = 0b0000000000100000
private const val MAP_EDIT_FEATURE_MERGE_MULTIPLE_ROOMS = 0b0000000001000000
private const val MAP_EDIT_FEATURE_REVERT_USER_EDIT = 0b0000000010000000
private const val MAP_EDIT_FEATURE_FURNITURE_EDIT = 0b0000001000000000
private const val MAP_EDIT_FEATURE_CARPET_EDIT = 0b0000100000000000
private const val MAP_EDIT_FEATURE_PET_FURNITURE_EDIT = 0b0001000000000000

private const val FEATURE_V1_NONE = -1
/**
 * Same value as the V1 threshold bit (16), tested against rawP2Maps; in p2MapsEditV2 the value 16
 * means RENAME_ROOM instead.
 */
private const val FEATURE_THRESHOLD = 0b10000

class AssetMapEditV2Capabilities(private val assetViewData: AssetViewData) : MapEditV2Capabilities {
    private val p2MapsEditV2 = assetViewData.p2MapsEditFeatures()
    private val rawP2Maps = assetViewData.rawP2Maps()

    private fun checkFeature(ofType: Int) =
        if (p2MapsEditV2 != MAP_EDIT_FEATURE_NONE) {
            p2MapsEditV2.isBitsSet(ofType)
        } else {
            false
        }

    /**
     * Same sentinel-then-bit test as checkFeature, applied to rawP2Maps; only thresholdEdit uses
     * it.
     */
    private fun checkFeatureV1(ofType: Int) =
        if (rawP2Maps != FEATURE_V1_NONE) {
            rawP2Maps.isBitsSet(ofType)
        } else {
            false
        }


    override fun genericEdit() = checkFeature(MAP_EDIT_FEATURE_GENERIC)

    override fun virtualWalls() = checkFeature(MAP_EDIT_FEATURE_MAP_RESET)

    override fun renameRoom() = checkFeature(MAP_EDIT_FEATURE_RENAME_ROOM)

    override fun renameMultipleRooms() = checkFeature(MAP_EDIT_FEATURE_RENAME_MULTIPLE_ROOMS)

    override fun mergeMultipleRooms() = checkFeature(MAP_EDIT_FEATURE_MERGE_MULTIPLE_ROOMS)

    override fun kozEdit() = checkFeature(MAP_EDIT_FEATURE_KOZ)

    override fun nmzEdit() = checkFeature(MAP_EDIT_FEATURE_NMZ)

    override fun cleanZonesEdit() = checkFeature(MAP_EDIT_FEATURE_CLEAN_ZONES)

    override fun revertUserEdit() = checkFeature(MAP_EDIT_FEATURE_REVERT_USER_EDIT)

    override fun furnitureEdit() = checkFeature(MAP_EDIT_FEATURE_FURNITURE_EDIT)

    override fun roomTypesEdit() = furnitureEdit()

    override fun carpetsEdit() = checkFeature(MAP_EDIT_FEATURE_CARPET_EDIT)

    override fun thresholdEdit() = checkFeatureV1(FEATURE_THRESHOLD)

    /**
     * Both the furniture bit (512) and the pet bit (4096) must pass; a field holding only 4096
     * gives false, and 4608 gives true if isBitsSet accepts both bits.
     */
    override fun petFurnitureEdit() = furnitureEdit() && checkFeature(MAP_EDIT_FEATURE_PET_FURNITURE_EDIT)
}
