/*
 * Fixed event, screen and property key names for map-edit duration analytics; changing a value
 * changes the key that is reported.
 */
package com.ixvetix.home.analytics

internal object MapEditAnalyticsSpec {
    const val eventName = "mapEditDuration"
    const val screenName = "editMap"

    /**
     * Each key below pairs with the MapEditDurationSummary field of the same name.
     */
    const val editRoomProperty = "editRoom"
    const val editKeepOutZoneProperty = "editKeepOutZone"
    const val editFurnitureZoneProperty = "editFurnitureZone"
    const val editCleanZoneProperty = "editCleanZone"
    const val editThresholdsProperty = "editThresholds"
    const val editCarpetProperty = "editCarpet"
    const val rotateMapProperty = "rotateMap"
    const val editMapNameProperty = "editMapName"
    const val deleteMapProperty = "deleteMap"
    const val durationProperty = "duration"
    const val resultProperty = "result"
    const val pmapIdProperty = "pmapId"
}
