/*
 * Identifies the asset and map being edited, with an optional zone type.
 */
package com.ixvetix.home.mapEdit

data class MapEditParams(val assetId: String, val mapId: String, val zoneType: String? = null)
