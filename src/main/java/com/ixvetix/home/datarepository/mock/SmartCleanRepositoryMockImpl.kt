/*
 * Serves fixed smart-clean and clean-score data built from the mock persistent map list, whatever
 * map ids or screen the caller asks for. Each method maps every mock map to one record that uses
 * the map's id for all of its map-id fields and fixed values for timestamps, mission info and
 * editor, then wraps the list in a successful Result. Clean scores are spread across each map's
 * rooms by their position in the room list.
 */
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
 * Being an object, it holds no state, and every call rebuilds its data from
 * getMockPersistentMapList.
 */
object SmartCleanRepositoryMockImpl: SmartCleanRepository {
    /**
     * pmapIds and screen are not used, so the result covers every mock map, even when pmapIds is
     * empty.
     */
    override suspend fun fetchSmartCleanDataForMap(
        pmapIds: List<String>,
        screen: String?,
    ): Result<List<SmartCleanData>> {
        // Builds one entry per mock map, each using the map id as pMapId, activePmapvId and userPmapvId.
        val data = getMockPersistentMapList().map { map ->
            val commandParams = CommandParams().run {
                // A default CommandParams is encoded to a JSON string, giving each entry a single
                // command definition.
                encodeToJsonString()
            }
            SmartCleanData(
                pMapId = map.identifier.id,
                smartCleanId = "01",
                activePmapvId = map.identifier.id,
                userPmapvId = map.identifier.id,
                commandDefs = listOf(commandParams),
                missionLastProcessed = MissionInfo(
                    startTime = 1,
                    nMssn = 1f,
                    missionId = "01"
                ),
                updatedTs = 1,
                lastUpdatedBy = "realtime_user_map_edit"
            )
        }
        return Result.success(data)
    }

    override suspend fun fetchCleanScoreDataForMap(
        pmapIds: List<String>,
        screen: String?,
    ): Result<CleanScore> {
        // A map with null roomInfo gets an empty region list, and the !! below is reached only
        // when roomInfo is non-null.
        val data = getMockPersistentMapList().map { map ->
            CleanScoreData(
                pMapId = map.identifier.id,
                smartCleanId = "01",
                activePmapvId = map.identifier.id,
                userPmapvId = map.identifier.id,
                cleanScoreRegions = map.roomInfo?.mapIndexed { index, roomInfo ->
                    CleanScoreRegion(
                        regionId = roomInfo.id,
                        cleanScore = (index + 1).toFloat() / map.roomInfo!!.size,
                        updatedTs = 1,
                        lastUpdatedBy = "realtime_user_map_edit",
                        smartCleanPrefs = null,
                    )
                } ?: emptyList(),
                missionLastProcessed = MissionInfo(
                    startTime = 1,
                    nMssn = 1f,
                    missionId = "01"
                ),
                null,
            )
        }
        // The data list is wrapped together with a fixed list of two float values, and the call
        // always returns success.
        val cleanScore = CleanScore(data, listOf(0.33f, 0.66f))
        return Result.success(cleanScore)
    }
}
