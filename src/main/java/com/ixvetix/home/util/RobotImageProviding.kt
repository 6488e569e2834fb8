package com.ixvetix.home.util

import com.ixvetix.core.AssetImageLocation

interface RobotImageProviding {
    /**
     * sku may be null here but not for model lookups.
     */
    fun getAssetImageForSku(assetImageLocation: AssetImageLocation?, sku: String?): Int
    fun getAssetModelForSku(assetImageLocation: AssetImageLocation?, sku: String): String?
}
