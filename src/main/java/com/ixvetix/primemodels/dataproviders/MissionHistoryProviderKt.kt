package com.ixvetix.primemodels.dataproviders

import com.ixvetix.data.mission.AssetHistoryData
import com.ixvetix.data.mission.AssetMissionHistoryItem
import com.ixvetix.data.missioncommand.datamodels.CommandType

/**
 * A null mapId matches any persistentRobotMapIds key but never a persistentMapIds key; only each
 * list's first map is checked, and TRAIN missions are dropped.
 */
fun List<AssetMissionHistoryItem>.filterMissionsByMapId(mapId: String?): List<AssetMissionHistoryItem> {
    return filter { it: AssetMissionHistoryItem ->
        val jetStreamMapIds =
            it.persistentRobotMapIds?.firstOrNull()?.keys?.any { id -> mapId == null || id == mapId }
                ?: false

        val evoMapIds =
            it.persistentMapIds?.firstOrNull()?.keys?.any { id -> id == mapId } ?: false

        val isTrain = it.commandData?.type == CommandType.TRAIN

        (jetStreamMapIds || evoMapIds) && !isTrain
    }
}

/**
 * Null when the list is empty or no command carries an asset id.
 */
val AssetHistoryData.assetId: String?
    get() = missionHistoryList
        .map { it.commandData?.assetId }
        .firstNotNullOfOrNull { it }
