package com.ixvetix.home.aggregateModel

import com.ixvetix.common.logging.Log
import com.ixvetix.data.mission.AssetMissionHistoryItem

private const val LOG_TAG = "MissionHistorySummaryAggregateModel"

/**
 * Lookup order: first persistent map entry, then preferredMapId in the robot map, then the first
 * robot map entry. The id and version must both be non-blank, or it returns (null, null).
 */
fun AssetMissionHistoryItem.resolveHistoryMap(preferredMapId: String? = null): ResolvedHistoryMap {
    val persistentMapEntry = persistentMapIds
        ?.firstOrNull()
        ?.entries
        ?.firstOrNull()

    persistentMapEntry?.let {
        val mapId = it.key.takeIf { id -> !id.isNullOrBlank() }
        val mapVersion = it.value.takeIf { v -> !v.isNullOrBlank() }

        if (mapId != null && mapVersion != null) {
            Log.getGlobalLogger().d(
                LOG_TAG,
                "resolveHistoryMap from persistentMap missionUid=$missionUid preferredMapId=$preferredMapId mapId=$mapId mapVer=$mapVersion",
            )

            return ResolvedHistoryMap(mapId, mapVersion)
        }
    }

    // Only the first map in each list is examined. A null robot map list is treated as empty.
    val robotMap = persistentRobotMapIds?.firstOrNull().orEmpty()

    preferredMapId?.let { preferredId ->
        robotMap[preferredId]?.let { version ->
            val normalizedVersion = version.takeIf { it.isNotBlank() }

            if (normalizedVersion != null) {
                Log.getGlobalLogger().d(
                    LOG_TAG,
                    "resolveHistoryMap from persistentRobotMap missionUid=$missionUid preferredMapId=$preferredMapId mapVer=$normalizedVersion",
                )

                return ResolvedHistoryMap(preferredId, normalizedVersion)
            }
        }
    }

    // Reached when preferredMapId is null, absent, or has a blank version.
    robotMap.entries.firstOrNull()?.let {
        val mapId = it.key.ifBlank { null }
        val mapVersion = it.value.ifBlank { null }

        if (mapId != null && mapVersion != null) {
            Log.getGlobalLogger().d(
                LOG_TAG,
                "Fallback resolveHistoryMap from persistentRobotMap missionUid=$missionUid mapId=$mapId mapVer=$mapVersion",
            )

            return ResolvedHistoryMap(mapId, mapVersion)
        }
    }

    Log.getGlobalLogger().d(
        LOG_TAG,
        "resolveHistoryMap mapId=NULL mapVer=NULL. For open from notifiacation case",
    )

    return ResolvedHistoryMap(null, null)
}

/**
 * Checks key membership in either first map. Unlike resolveHistoryMap, a blank version still
 * counts.
 */
fun AssetMissionHistoryItem.isForMap(mapId: String): Boolean {
    val inPersistentMap = persistentMapIds?.firstOrNull()?.containsKey(mapId) == true
    val inPersistentRobotMap = persistentRobotMapIds?.firstOrNull()?.containsKey(mapId) == true
    return inPersistentMap || inPersistentRobotMap
}

private fun log(message: String) {
    Log.getGlobalLogger().d(LOG_TAG, message)
}
