package com.ixvetix.data.maps.datamodels.mission

fun AssetViewData.supports3D() : Boolean {
    return this.supports(Capability.Perspective3DMap)
}

/**
 * Every SKU except MiniCombo counts as carpet capable.
 */
fun AssetViewData.supportsCarpets() : Boolean {
    return !(this.isSkuOfType(SkuType.MiniCombo))
}

/**
 * Always false, whatever the asset.
 */
fun AssetViewData.supportsCarpetsDetection(): Boolean {
    return false
}
