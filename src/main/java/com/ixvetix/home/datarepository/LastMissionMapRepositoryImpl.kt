/*
 * Turns an asset's history stream into a stream of the identifier of its last completed mission
 * map. History that errors, or that sends nothing within the timeout, is logged and emitted as one
 * failed Result, which the mapping step reduces to null.
 */
package com.ixvetix.home.datarepository

import com.ixvetix.common.logging.Log
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2MapIdentifier
import javax.inject.Inject
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.channels.onSuccess
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.produceIn
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

class LastMissionMapRepositoryImpl @Inject constructor(
    private val historyRepository: AssetHistoryDataRepository
) : LastMissionMapRepository {
    /**
     * The flow fails with TimeoutCancellationException if the history goes 4 seconds without
     * its first emission.
     */
    val MAP_DATA_FETCH_TIMEOUT = 4.seconds

    private val tag = "LastMissionMapRepository"

    /**
     * Once the catch has emitted its failure the upstream is done, so a timeout or error ends the
     * flow after a single null.
     */
    override fun observeLastMissionMapId(assetId: String): Flow<P2MapIdentifier?> =
        historyRepository
            .observeHistory(assetId)
            .timeoutUntilFirst(MAP_DATA_FETCH_TIMEOUT)
            .catch { e ->
                if (e is TimeoutCancellationException) {
                    Log.w(tag, "Timeout fetching last mission mapId for asset: $assetId")
                } else {
                    Log.e(tag, "Error fetching last mission mapId for asset: $assetId", e)
                }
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

    /**
     * The source is collected into a channel in a child scope, so only the wait for the first
     * value is bounded; later values pass through with no limit.
     */
    private fun <T> Flow<T>.timeoutUntilFirst(duration: Duration): Flow<T> = flow {
        coroutineScope {
            val values = this@timeoutUntilFirst.produceIn(this)
            // If the source completes empty, receiveCatching reports the channel closed, onSuccess
            // skips the emit and the loop below ends at once.
            withTimeout(duration) { values.receiveCatching() }.onSuccess { emit(it) }
            for (value in values) emit(value)
        }
    }
}
