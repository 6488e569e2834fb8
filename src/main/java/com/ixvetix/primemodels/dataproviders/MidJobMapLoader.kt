/*
 * Builds mid job map data from the latest live map, metadata, mission status, timeline, UI state
 * and earlier persistent map data. liveMapCombiner binds the provider and map id once and returns
 * the loader's invoke as a six-argument suspend function. Each call decides whether the full
 * learning overlay applies and fails when there is nothing to draw. Otherwise it calls
 * makeMidJobData and records on the provider whether a robot was placed.
 */
package com.ixvetix.primemodels.dataproviders

import com.ixvetix.data.maps.datamodels.mission.ResolvedMissionStatus
import com.ixvetix.data.maps.datamodels.mission.ResolvedMissionStatus.Companion.isTraining
import com.ixvetix.data.mission.datamodels.GenericTimeline
import com.ixvetix.home.midjob.MidJobUiState
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2LiveMap
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.metadata.P2MapMetadata
import com.ixvetix.primeui.modules.common.components.midjobmap.contracts.MidJobMapData

private class MidJobMapLoader(
    val provider: MidjobDataProvider,
    val mapId: String?,
) {
    suspend operator fun invoke(
        liveMapResult: Result<P2LiveMap?>,
        metadataResult: Result<P2MapMetadata?>,
        status: ResolvedMissionStatus,
        timeline: GenericTimeline,
        state: MidJobUiState,
        data: MidJobMapData?,
    ): Result<MidJobMapData> {
        provider.log("Timeline = $timeline")
        // Failed and null metadata both become null here, but makeMidJobData still receives the
        // raw result.
        val metadata = metadataResult.getOrNull()
        // Full overlay unless the robot is past training with both a known map id and metadata id
        val showFullOverlayOnStartedRobot =
            status.isTraining() ||
                mapId.isNullOrEmpty() ||
                metadata?.id.isNullOrEmpty()
        // Fails only when all three sources are empty, for example a failed live map, null
        // metadata and no earlier data; any one of them is enough to build.
        if (liveMapResult.getOrNull() == null && metadata == null && data == null) {
            return Result.failure(
                Throwable("No live map and no metadata available for mid job map, missionStatus: $status, mapId: $mapId")
            )
        }
        val new = makeMidJobData(
            liveMap = liveMapResult.getOrNull(),
            mapMeta = metadataResult,
            timeline = timeline,
            isStillLearning = showFullOverlayOnStartedRobot,
            persistentMapData = data,
            midJobStatusCode = state.statusCode,
            hasError = state.hasError,
            isThresholdSupported = provider.mapEditCapabilities.isThresholdSupported,
        )
        // As a side effect, the provider's loaded flag is set to true only if the new data
        // contains a robot, before success is returned.
        provider._liveMapLoaded.value = new.robot != null
        return Result.success(value = new)
    }
}

/**
 * The combiner of the six sources of the live mid job map: each emission is loaded into map data
 * by a [MidJobMapLoader] for this map.
 */
internal fun liveMapCombiner(
    provider: MidjobDataProvider,
    mapId: String?,
): suspend (Result<P2LiveMap?>, Result<P2MapMetadata?>, ResolvedMissionStatus, GenericTimeline, MidJobUiState, MidJobMapData?) -> Result<MidJobMapData> =
    MidJobMapLoader(provider, mapId)::invoke
