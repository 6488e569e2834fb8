package com.ixvetix.home.screens.util

import com.ixvetix.data.maps.datamodels.SmartClean.CleanScore
import com.ixvetix.home.datarepository.SmartCleanRepositoryCached
import com.ixvetix.home.routinebuilder.RoutineRoomDirtStatus
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2PersistentMap
import com.ixvetix.primemodels.common.primelogger
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * Fallback dirty threshold, used when no clean score ranges are available.
 * Any score at or above this value will be considered "Dirty".
 */
private const val CLEAN_SCORE_DIRTY_THRESHOLD = 0.7f

class CleanScoreInteractor @Inject constructor(
    private val smartCleanRepository: SmartCleanRepositoryCached
) {
    private fun getCleanScoreData(mapId: String): Flow<Result<CleanScore>> =
        smartCleanRepository.fetchCleanScoreDataForMap(mapId)
            .also {
                // This logs the Flow object once when it is built, not each emitted result.
                log("cleanScoreData: $it")
            }

    /**
     * Calculates if a specific region's clean score is at or above the given [threshold].
     */
    fun isCleanScoreAboveThreshold(score: Float?, threshold: Float): Boolean {
        score ?: return false

        // Bounds are inclusive and NaN falls outside, so out-of-range scores never count as dirty,
        // whatever the threshold.
        if (score !in 0.0..1.0) {
            // Malformed score data. Do not show any regions as dirty.
            return false
        }

        return score >= threshold
    }

    /**
     * Determines clean status of all regions within a map by utilizing their clean scores.
     *
     * @param pmap The [P2PersistentMap] instance of the map you want the status from.
     *
     * @return flow of [RegionsDirtyState]; on errors no region is marked as dirty.
     */
    fun regionsDirtyState(pmap: P2PersistentMap): Flow<RegionsDirtyState> =
        regionsDirtyStateResult(pmap).map {
            it.getOrElse { e ->
                log("Error getting regions dirty state: $e")
                // Fail gracefully by not showing anything as dirty when there are errors.
                RegionsDirtyState.Ready(mapOf())
            }
        }

    /**
     * Determines clean status of all regions within a map, compared against the highest
     * clean score range as the Clean/Dirty cutoff.
     *
     * @return flow of [Result] holding either a [RegionsDirtyState] or the Throwable explaining the error.
     */
    fun regionsDirtyStateResult(pmap: P2PersistentMap): Flow<Result<RegionsDirtyState>> =
        getCleanScoreData(pmap.identifier.id).map { result ->
            if (result.isSuccess) {
                val score = result.getOrThrow()

                // Assume that cleanScoreRanges.maxOrNull() is the "clean"/"dirty" cutoff.
                val threshold = score.cleanScoreRanges.maxOrNull() ?: CLEAN_SCORE_DIRTY_THRESHOLD

                // Only the first entry for this map ID is used. With no match, every room reads as
                // clean.
                val cleanScores = score.cleanScoreData.firstOrNull {
                    // Use map with correct ID
                    it.pMapId == pmap.identifier.id
                }?.cleanScoreRegions

                // Without room info the result is an empty map. If room IDs repeat, the last room
                // wins.
                val statusMap: Map<RegionUiType, RoutineRoomDirtStatus> = pmap.roomInfo?.associate { room ->
                    val regionId = room.id
                    // A room with no score entry gets a null score and reads as clean.
                    val score = cleanScores?.firstOrNull { it.regionId == regionId }

                    val status = if (isCleanScoreAboveThreshold(score?.cleanScore, threshold)) {
                        RoutineRoomDirtStatus.DIRTY
                    } else {
                        RoutineRoomDirtStatus.CLEAN
                    }

                    RegionUiType.Room(id = regionId) to status
                } ?: mapOf<RegionUiType, RoutineRoomDirtStatus>()

                Result.success(RegionsDirtyState.Ready(statusMap))
            } else {
                // A failed fetch passes on its original exception unchanged.
                Result.failure(result.exceptionOrNull()!!)
            }
        }

    /**
     * Determine the clean status of a map based on its associated clean score info.
     *
     * If no map is given, an [MapDirtyStatus.Unknown] status is returned,
     * else 'Clean' or 'Dirty' depending upon the clean score response.
     *
     * @param pmap the given map
     *
     * @return flow that always emits a valid [MapDirtyStatus] (failure-safe)
     */
    fun getMapDirtyStatus(pmap: P2PersistentMap?): Flow<MapDirtyStatus> {
        pmap ?: return flowOf(MapDirtyStatus.Unknown)

        return regionsDirtyState(pmap)
            .map { regions ->
                if (regions is RegionsDirtyState.Ready && regions.hasDirty)
                    MapDirtyStatus.Dirty
                else MapDirtyStatus.Clean
            }
            .onEach {
                log("Map dirty status: $it")
            }
    }

    fun log(message: String) = primelogger?.d("MapCleanDataHelper", message)
}
