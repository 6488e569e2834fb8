/*
 * Category markers for one map edit, all zero or false by default.
 */
package com.ixvetix.home.analytics

data class MapEditDurationSummary(
    val editRoom: Int = 0,
    val editKeepOutZone: Int = 0,
    val editFurnitureZone: Int = 0,
    val editCleanZone: Int = 0,
    val editThresholds: Int = 0,
    val editCarpet: Int = 0,
    val rotateMap: Boolean = false,
    val editMapName: Boolean = false,
    val deleteMap: Boolean = false
)
