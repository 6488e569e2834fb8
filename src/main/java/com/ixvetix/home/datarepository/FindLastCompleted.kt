/*
 * Derives the map identifier of an asset's latest mission from its history and throws
 * IllegalStateException when the history or its map ids are missing.
 */
package com.ixvetix.home.datarepository

import com.ixvetix.data.mission.AssetHistoryData
import com.ixvetix.data.mission.AssetMissionHistoryItem
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2MapIdentifier

fun AssetHistoryData.findLastCompleted(assetId: String): P2MapIdentifier {
    // Only the first history item is read, and an empty list throws.
    return missionHistoryList.firstOrNull()?.p2MapIdentifier(assetId)
        ?: error("No mission history available for asset: $assetId")
}

fun AssetMissionHistoryItem.p2MapIdentifier(assetId: String): P2MapIdentifier {
    // Empty lists become null so the robot map ids are tried next; for example, persistentMapIds =
    // [] with persistentRobotMapIds = [{k: v}] yields P2MapIdentifier(k, v).
    val persistentMapIds = persistentMapIds.takeIf { !it.isNullOrEmpty() }
    val persistentRobotMapIds = persistentRobotMapIds.takeIf { !it.isNullOrEmpty() }
    // Falls back to the robot map ids when no persistent map id is present
    val mapEntry = persistentMapIds?.firstOrNull()?.entries?.firstOrNull()
        ?: persistentRobotMapIds?.firstOrNull()?.entries?.firstOrNull()
        ?: error("No mapId found in last mission for asset: $assetId")
    return P2MapIdentifier(mapEntry.key, mapEntry.value)
}
