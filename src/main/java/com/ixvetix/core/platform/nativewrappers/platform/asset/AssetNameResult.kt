/*
 * Holds the single asset name produced by AssetNameResultDeserializer.
 */
package com.ixvetix.core.platform.nativewrappers.platform.asset

class AssetNameResult(
    val assetName: String
)
