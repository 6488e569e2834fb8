/*
 * Declares per-SKU lookups of an image Int and an optional model name by asset location, and
 * builds a RobotMapImages bundle from them. robotMapImages asks the provider once for each map
 * location. It reuses the dock and on-dock images for the no-orientation fields unless the SKU
 * type is MiniCombo. Model names are fetched only for the robot, dock and on-dock locations.
 */
package com.ixvetix.home.util

import com.ixvetix.core.AssetImageLocation
import com.ixvetix.core.SkuType
import com.ixvetix.core.SkuUtils
import com.ixvetix.home.mapEdit.models.RobotMapImages

interface RobotImageProviding {
    fun getAssetImageForSku(assetImageLocation: AssetImageLocation?, sku: String?): Int
    fun getAssetModelForSku(assetImageLocation: AssetImageLocation?, sku: String): String?
}

internal fun RobotImageProviding.robotMapImages(sku: String): RobotMapImages {
    val dock = this.getAssetImageForSku(AssetImageLocation.MissionMapDock, sku)
    val onDock = this.getAssetImageForSku(AssetImageLocation.MissionMapOnDock, sku)
    // Only MiniCombo SKUs get separate no-orientation images; every other type copies the oriented
    // ones, which saves two lookups.
    val isMiniCombo = SkuUtils.getSkuType(sku) == SkuType.MiniCombo

    return RobotMapImages(
        robot = this.getAssetImageForSku(AssetImageLocation.MissionMapRobot, sku),
        dock = dock,
        robotOnDock = onDock,
        dockNoOrientation = if (isMiniCombo) {
            this.getAssetImageForSku(AssetImageLocation.MissionMapDockNoOrientation, sku)
        } else {
            dock
        },
        robotOnDockNoOrientation = if (isMiniCombo) {
            this.getAssetImageForSku(AssetImageLocation.MissionMapOnDockNoOrientation, sku)
        } else {
            onDock
        },
        // Asset model names
        robot3d = this.getAssetModelForSku(AssetImageLocation.MissionMapRobot, sku),
        dock3d = this.getAssetModelForSku(AssetImageLocation.MissionMapDock, sku),
        robotOnDock3d = this.getAssetModelForSku(AssetImageLocation.MissionMapOnDock, sku),
    )
}
