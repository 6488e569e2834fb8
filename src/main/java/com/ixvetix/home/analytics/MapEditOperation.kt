/*
 * Maps each map-edit operation name to a category and the summary that marks it. Operation names
 * are matched exactly against each entry's vararg list. Names that match no entry get an empty
 * summary and a logged warning. An entry sets at most one summary field.
 */
package com.ixvetix.home.analytics

import com.ixvetix.common.logging.Log

internal enum class MapEditOperation(
    val summary: MapEditDurationSummary,
    vararg val operationNames: String
) {
    ROOM(
        summary = MapEditDurationSummary(editRoom = 1),
        "setCustomRoomName",
        "splitRoom",
        "mergeRooms",
    ),
    /**
     * Keep-out, no-mop and virtual-wall edits are all counted under the keep-out category.
     */
    KEEP_OUT_ZONE(
        summary = MapEditDurationSummary(editKeepOutZone = 1),
        "addKeepOutZone",
        "updateKeepOutZone",
        "deleteKeepOutZone",
        "addNoMopZone",
        "updateNoMopZone",
        "deleteNoMopZone",
        "addVirtualWall",
        "updateVirtualWall",
        "deleteVirtualWall",
    ),
    FURNITURE_ZONE(
        summary = MapEditDurationSummary(editFurnitureZone = 1),
        "addFurniture",
        "updateFurniture",
        "deleteFurniture",
    ),
    CLEAN_ZONE(
        summary = MapEditDurationSummary(editCleanZone = 1),
        "addCleanZone",
        "updateCleanZone",
        "deleteCleanZone",
    ),
    THRESHOLDS(
        summary = MapEditDurationSummary(editThresholds = 1),
        "addThreshold",
        "updateThreshold",
        "deleteThreshold",
    ),
    ROTATE_MAP(summary = MapEditDurationSummary(rotateMap = true), "setMapOrientation"),
    MAP_NAME(summary = MapEditDurationSummary(editMapName = true), "setMapName"),
    /**
     * The bare name "delete" counts as deleting the whole map.
     */
    DELETE_MAP(summary = MapEditDurationSummary(deleteMap = true), "delete");

    companion object {
        fun summaryFor(operationName: String): MapEditDurationSummary {
            // Entries are checked in declaration order and the first match wins, so a name listed
            // under two entries counts only for the earlier one.
            return entries.firstOrNull { operationName in it.operationNames }?.summary
                ?: MapEditDurationSummary().also {
                    Log.getGlobalLogger().w(
                        "MapEditAnalytics",
                        "No analytics summary mapping for map edit operation '$operationName'"
                    )
                }
        }
    }
}
