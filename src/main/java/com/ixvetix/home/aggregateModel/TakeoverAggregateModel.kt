/*
 * Reports the Priority1 error ids of the user's robots as a flow of Results. The asset ids are
 * taken from the first snapshot whose first component is positive. Each robot's status flow is
 * then collected in turn, and every status becomes the set of its Priority1 error ids. An empty id
 * list emits one empty set. Upstream exceptions are emitted as Result.failure, while cancellation
 * and exceptions thrown by the downstream collector during emit are rethrown.
 */
package com.ixvetix.home.aggregateModel

import androidx.lifecycle.ViewModel
import com.ixvetix.common.logging.Log
import com.ixvetix.data.maps.datamodels.RobotStatus.ErrorBucket
import com.ixvetix.data.maps.datamodels.RobotStatus.RobotStatusV2
import com.ixvetix.home.screens.util.AssetStateModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.withContext

private const val TAG = "TakeoverAggregateModel"

class TakeoverAggregateModel(
    private val dispatcher: CoroutineDispatcher,
    val assetStateModel: AssetStateModel,
) : ViewModel(), TakeoverProviding {

    override fun fetchErrors(): Flow<Result<Set<Int>>> = flow {
        // True only while a value is handed downstream, so an exception thrown by the collector is
        // rethrown rather than turned into a failure emission.
        var emitting = false
        try {
            Log.getGlobalLogger().d(TAG, "fetchErrors")
            fetchAssetIds()
                .takeIf { it.isNotEmpty() }
                ?.also { Log.getGlobalLogger().d(TAG, "robot ids: $it") }
                ?.asFlow()
                ?.flatMapConcat { id ->
                    assetStateModel.assetStatusV2Flow(id)
                        .mapNotNull { value -> value?.getOrNull() }
                        .map { status: RobotStatusV2 ->
                            Log.getGlobalLogger().d(TAG, "robot $id status: $status")
                            status.errors
                                .filter { it.bucket == ErrorBucket.Priority1 }
                                .map { it.errorId }
                                .toSet()
                        }
                }
                ?.collect { statusData ->
                    emitting = true
                    emit(Result.success(statusData))
                    emitting = false
                } ?: run {
                emitting = true
                emit(Result.success(emptySet()))
                emitting = false
                Log.getGlobalLogger().d(TAG, "No robots available.")
            }
        } catch (e: Exception) {
            // Emitting after a downstream exception would break the flow's exception transparency,
            // so such exceptions, like cancellation, propagate.
            if (e is CancellationException || emitting) throw e
            // Upstream failures are emitted as Result.failure instead of being thrown to the collector.
            Log.getGlobalLogger().e(TAG, "Error fetching statuses: $e")
            emit(Result.failure(e))
        }
    }.flowOn(dispatcher)

    /**
     * Suspends until assetsIds emits a pair whose first value is positive, then returns that
     * pair's id list.
     */
    private suspend fun fetchAssetIds(): List<String> =
        withContext(dispatcher) {

            assetStateModel.assetsIds
                .filter { it.first > 0L }.first().second
        }

    companion object {
        private const val TAG = "TakeoverAggregateModel"
    }
}
