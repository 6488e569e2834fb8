/*
 * Combines six source flows into one stream: live map, map metadata, mission status, timeline,
 * asset status and persistent map data, together with liveMapCombiner. Each source is tapped with
 * onEach, which removes its name from pendingFlows and logs the names still left, so the log shows
 * which sources have yet to emit. pendingFlows is shared by every tap. combineMany gives the
 * combined flow, and emitAll forwards all of it into the caller's collector.
 */
package com.ixvetix.primemodels.dataproviders

import com.ixvetix.home.util.combineMany

import kotlin.Result

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach

internal suspend fun FlowCollector<Any?>.emitLiveMapData(
        provider: MidjobDataProvider,
        mapId: String?,
        assetId: String,
        updateFrequency: Int
) {
    // With no mapId, metadata becomes one failure Result. That source still emits once, which
    // clears "mapMeta" from the pending set. Otherwise nulls are dropped from the provider's
    // metadata flow.
    var mapMetaFlow = if (mapId == null) flowOf(Result.failure(Error("no mapId")))
    else provider.mapDataProvider.metadataFlow.filterNotNull()
    // Names of the source flows that have not emitted yet
    val pendingFlows = hashSetOf("liveMap", "mapMeta", "missionStatus", "timeline", "assetStatus",
            "persistentMap")
    // emitAll suspends until the combined flow completes, so this function returns only then.
    emitAll(combineMany(
            provider.fetchLiveMap(mapId, assetId)
                    .onEach {
                        // Removing a name that is already gone does nothing, so the set only
                        // shrinks. Later emissions from this source just log the same remaining
                        // names again.
                        pendingFlows.remove("liveMap")
                        provider.log("Still waiting for: $pendingFlows")
                    },
            mapMetaFlow
                    .onEach {
                        pendingFlows.remove("mapMeta")
                        provider.log("Still waiting for: $pendingFlows")
                    },
            provider.missionStatusDataProvider.resolvedMissionStatus
                    .filterNotNull()
                    .distinctUntilChanged()
                    .mapNotNull { it.getOrNull() }
                    .onEach {
                        // Failures are dropped by mapNotNull before this point, so only a
                        // successful status clears "missionStatus". The same holds for timeline
                        // and assetStatus.
                        pendingFlows.remove("missionStatus")
                        provider.log("Still waiting for: $pendingFlows")
                    },

            provider.timelineDataProvider.timeline
                    .filterNotNull()
                    .mapNotNull { it.getOrNull() }
                    .onEach {
                        pendingFlows.remove("timeline")
                        provider.log("Still waiting for: $pendingFlows")
                    },

            provider.assetStatusProvider.midJobState
                    .filterNotNull()
                    .mapNotNull { it.getOrNull() }
                    .onEach {
                        pendingFlows.remove("assetStatus")
                        provider.log("Still waiting for: $pendingFlows")
                    },

            provider._persistentMapData
                    .onEach {
                        pendingFlows.remove("persistentMap")
                        provider.log("Still waiting for: $pendingFlows")
                    },
            liveMapCombiner(provider, mapId))
    )
}
