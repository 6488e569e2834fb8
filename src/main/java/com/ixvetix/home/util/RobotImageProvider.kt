/*
 * Implements RobotImageProviding by handing image lookups to RobotImageFactory and model-name
 * lookups to RobotModelsFactory, unchanged.
 */
package com.ixvetix.home.util

import com.ixvetix.core.AssetImageLocation

class RobotImageProvider : RobotImageProviding {
    override fun getAssetImageForSku(assetImageLocation: AssetImageLocation?, sku: String?): Int =
        RobotImageFactory.getAssetImageForSku(assetImageLocation, sku)

    override fun getAssetModelForSku(assetImageLocation: AssetImageLocation?, sku: String): String? =
        RobotModelsFactory.getAssetModelForSku(assetImageLocation, sku)
}
