package com.ixvetix.home.datarepository.mock

import com.ixvetix.data.maps.datamodels.SmartClean.CleanScore
import com.ixvetix.data.maps.datamodels.SmartClean.CleanScoreData
import com.ixvetix.data.maps.datamodels.SmartClean.CleanScoreRegion
import com.ixvetix.data.maps.datamodels.SmartClean.MissionInfo
import com.ixvetix.data.maps.datamodels.SmartClean.SmartCleanData
import com.ixvetix.data.missioncommand.datamodels.CommandParams
import com.ixvetix.data.missioncommand.datamodels.encodeToJsonString
import com.ixvetix.home.datarepository.SmartCleanRepository

/**
 * Kotlin object, so every caller shares this one instance.
 */
object SmartCleanRepositoryMockImpl: SmartCleanRepository {
    override suspend fun fetchSmartCleanDataForMap(
        pmapIds: List<String>,
        screen: String,
    ): Result<List<SmartCleanData>> {
        // Builds one entry per mock map, each using the map id as identifier, pmapId and regionId.
        val data = mockPersistentMapList.map { map ->
            val commandParams = CommandParams().run {
                // Encodes a default CommandParams, giving each entry one JSON string.
                encodeToJsonString(this)
            }
            SmartCleanData(
                identifier = map.identifier.id,
                missionId = "01",
                pmapId = map.identifier.id,
                regionId = map.identifier.id,
                commandParams = listOf(commandParams),
                missionInfo = MissionInfo(
                    numberOfRooms = 1,
                    finalDirtLevel = 1f,
                    missionId = "01"
                ),
                cleanedCount = 1,
                screen = "realtime_user_map_edit"
            )
        }
        return Result.success(data)
    }

    override suspend fun fetchCleanScoreDataForMap(
        pmapIds: List<String>,
        screen: String,
    ): Result<CleanScore> {
        // A map whose roomInfo is null gets an empty region list. Otherwise region i gets (i + 1)
        // / room count, so with 3 rooms the values are 1/3, 2/3 and 1, and the last room is always
        // 1.
        val data = mockPersistentMapList.map { map ->
            CleanScoreData(
                identifier = map.identifier.id,
                missionId = "01",
                pmapId = map.identifier.id,
                regionId = map.identifier.id,
                cleanScoreRegions = map.roomInfo?.mapIndexed { index, roomInfo ->
                    CleanScoreRegion(
                        regionId = roomInfo.id,
                        finalDirtLevel = (index + 1).toFloat() / map.roomInfo!!.size,
                        cleanedCount = 1,
                        screen = "realtime_user_map_edit",
                        commandParams = null,
                    )
                } ?: emptyList(),
                missionInfo = MissionInfo(
                    numberOfRooms = 1,
                    finalDirtLevel = 1f,
                    missionId = "01"
                ),
                null,
            )
        }
        val cleanScore = CleanScore(data, listOf(0.33f, 0.66f))
        return Result.success(cleanScore)
    }
}
