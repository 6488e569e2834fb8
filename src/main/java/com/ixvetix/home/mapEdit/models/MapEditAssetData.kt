/*
 * Mutable holder for robot asset details; every field is optional except capabilitiesMask, which
 * defaults to zero.
 */
package com.ixvetix.home.mapEdit.models

data class MapEditAssetData(
    var sku: String? = null,
    var assetName: String? = null,
    var p2maps: Int? = null,
    var capabilitiesMask: Int = 0,
)
