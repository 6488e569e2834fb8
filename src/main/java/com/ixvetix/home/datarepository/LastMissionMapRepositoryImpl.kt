package com.ixvetix.home.datarepository

import com.ixvetix.common.logging.Log
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2MapIdentifier
import javax.inject.Inject
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.timeout

class LastMissionMapRepositoryImpl @Inject constructor(
    private val historyRepository: AssetHistoryDataRepository
) : LastMissionMapRepository {
    /**
     * The flow fails with TimeoutCancellationException if the history goes 4 seconds without
     * emitting.
     */
    val MAP_DATA_FETCH_TIMEOUT = 4.seconds

    private val tag = "LastMissionMapRepository"

    /**
     * Order matters: timeout sits above catch so timeouts are caught, and catch sits above map so
     * its failure reaches map.
     */
    override fun observeLastMissionMapId(assetId: String): Flow<P2MapIdentifier?> =
        historyRepository
            .observeHistory(assetId)
            .timeout(MAP_DATA_FETCH_TIMEOUT)
            .catch { e ->
                if (e is TimeoutCancellationException) {
                    Log.w(tag, "Timeout fetching last mission mapId for asset: $assetId")
                } else {
                    Log.e(tag, "Error fetching last mission mapId for asset: $assetId", e)
                }
                // The caught error becomes one final failure, so subscribers get a last null and
                // the flow ends without throwing.
                emit(Result.failure(e))
            }.map { historyResult ->
                // Failures of the history or of the lookup become null.
                runCatching {
                    val history = historyResult.getOrThrow()
                    val lastCompleted =
                        history.findLastCompleted(
                            assetId,
                        )
                    lastCompleted
                }.getOrNull()
            }
}
