package com.ixvetix.home.util

import com.ixvetix.core.AssetImageLocation
import com.ixvetix.core.AssetImageLocation.MissionMapDock
import com.ixvetix.core.AssetImageLocation.MissionMapOnDock
import com.ixvetix.core.AssetImageLocation.MissionMapRobot
import com.ixvetix.core.SkuType
import com.ixvetix.core.SkuUtils

/**
 * Only the generic type has entries, one plain and one for color code 2. The lookup uses the first
 * bucket key that matches. If that bucket lacks the location, or the location is null, the result
 * is null and no later bucket is tried.
 */
internal object RobotModelsFactory {
    private val assetModelsBucket: Map<String, Map<AssetImageLocation, String>> = mapOf(
        SkuType.Unknown.toString() to mapOf(
            MissionMapRobot to "roomba_off_dock",
            MissionMapDock to "dock",
            MissionMapOnDock to "roomba_on_dock",
        ),
        RobotImageFactory.getColoredSkuTypeKey(
            SkuType.Unknown,
            2,
        ) to hashMapOf(
            MissionMapRobot to "roomba_off_dock_white",
            MissionMapDock to "dock_white",
            MissionMapOnDock to "roomba_on_dock_white",
        ),
    )

    /**
     * Get robot asset model for sku.
     *
     * The retrieving matrix: ColoredSku -> Sku -> GenericColoredSku -> GenericSku
     */
    fun getAssetModelForSku(assetImageLocation: AssetImageLocation?, sku: String): String? =
        (
            // Search by colored SKU type.
            assetModelsBucket[RobotImageFactory.getColoredSkuTypeKey(sku)]
                ?: // Search by SKU type.
                assetModelsBucket[SkuUtils.getSkuType(sku).toString()]
                ?: // Search by generic type with the SKU's color.
                assetModelsBucket[RobotImageFactory.getColoredSkuTypeKey(SkuType.Unknown, RobotImageFactory.getColorCodeFromSku(sku))]
                ?: // Fall back to the generic type.
                assetModelsBucket[SkuType.Unknown.toString()]
            )?.get(assetImageLocation)
}
