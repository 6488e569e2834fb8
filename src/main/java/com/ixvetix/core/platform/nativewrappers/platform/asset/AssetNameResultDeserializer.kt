/*
 * Builds an AssetNameResult from a JSON object's assetName field. An empty string replaces a field
 * that is missing, null or unreadable as a string.
 */
package com.ixvetix.core.platform.nativewrappers.platform.asset

import com.ixvetix.core.platform.nativewrappers.platform.deserializers.GenericDeserializer

class AssetNameResultDeserializer : GenericDeserializer<AssetNameResult>() {
    private val kAssetName = "assetName"

    override fun create(): AssetNameResult {
        return AssetNameResult(
            assetName = parseString(kAssetName) ?: ""
        )
    }
}
