/*
 * Adapts a wrapped platform use case into the mission timeline repository by passing through its
 * JSON and parsing it into timeline models where needed. One use case instance serves all four
 * methods. The asset-id stream keeps failures as Result values. The command stream silently skips
 * payloads that fail to parse. The two JSON methods return the use case's output unchanged.
 */
package com.ixvetix.home.datarepository

import com.ixvetix.common.logging.Log
import com.ixvetix.core.platform.nativewrappers.platform.mission.MissionTimelineWrappedUseCase
import com.ixvetix.data.mission.datamodels.GenericTimeline
import com.ixvetix.data.mission.datamodels.GenericTimelineEntry
import com.ixvetix.data.missioncommand.datamodels.RoutineCommand
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onEmpty
import kotlinx.coroutines.flow.onStart

class MissionTimelineRepositoryImpl @Inject constructor() : MissionTimelineRepository {

    /**
     * Built directly rather than injected, so each repository instance holds its own use case.
     */
    private val useCase = MissionTimelineWrappedUseCase()

    /**
     * Observes timeline for a device assetId.
     */
    override fun observeTimeline(assetId: String): Flow<Result<GenericTimeline>> {
        // A parse error becomes a failed Result with its stack trace printed, and upstream
        // failures pass through unchanged, so bad JSON does not end the flow. The three log hooks
        // only observe the stream.
        return useCase.observeTimelineForAssetId(assetId)
            .onStart { Log.getGlobalLogger().e("MissionTimelineRepository", "observeTimeline: onStart") }
            .onEach { onEach -> Log.getGlobalLogger().e("MissionTimelineRepository", "observeTimeline: $onEach") }
            .onEmpty { Log.getGlobalLogger().e("MissionTimelineRepository", "observeTimeline: onEmpty") }
            .map { result ->
                result.fold(
                    onSuccess = { json ->
                        runCatching { GenericTimeline.fromJson(json) }
                            .onFailure { it.printStackTrace() }
                    },
                    onFailure = { Result.failure(it) }
                )
            }
    }

    /**
     * Observes timeline for a specific routine command.
     */
    override fun observeTimeline(command: RoutineCommand): Flow<List<GenericTimelineEntry>> {
        // The command is serialized to JSON for the use case. A payload that fails to parse is
        // dropped by mapNotNull, so subscribers see only successfully parsed entry lists.
        return useCase.observeTimelineForCommand(RoutineCommand.toJson(command))
            .mapNotNull { json ->
                runCatching { GenericTimeline.fromJson(json).entries }
                    .onFailure { it.printStackTrace() }
                    .getOrNull()
            }
    }

    /**
     * Observe timeline JSON for a device assetId.
     */
    override fun observeTimelineJson(assetId: String): Flow<String> {
        // Raw JSON is returned with no parsing or logging.
        return useCase.observeTimelineJson(assetId)
    }

    /**
     * Fetch timeline as raw JSON.
     */
    override suspend fun fetchTimelineJson(assetId: String): Result<String> {
        return useCase.fetchTimelineJson(assetId)
   }
}
