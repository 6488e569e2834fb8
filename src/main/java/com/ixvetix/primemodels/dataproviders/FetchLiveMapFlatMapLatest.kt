/*
 * Sends live map results for one asset into a given flow collector. It first logs the fetch and
 * whether the asset's view data supports live maps. An unsupported asset gets one Result.failure
 * wrapping an Error. A supported asset gets the repository's live map flow, with start, per-item,
 * completion and empty logging hooks attached and each item wrapped in Result.success.
 */
package com.ixvetix.primemodels.dataproviders

import com.ixvetix.data.maps.datamodels.mission.AssetViewData
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2LiveMap

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onEmpty
import kotlinx.coroutines.flow.onStart

private class FetchLiveMapFlatMapLatest(
    private val provider: MidjobDataProvider,
    private val mapId: String,
    private val assetId: String
) {
    suspend operator fun invoke(collector: FlowCollector<Result<P2LiveMap?>>, data: AssetViewData) {
        provider.log("Fetching live map $mapId for $assetId")
        val supportsLiveMap = data.supportsLiveMap()
        provider.log("Live map is supported: $supportsLiveMap")
        // emitAll suspends until the chosen flow finishes, so for a supported asset this call
        // lasts as long as the repository flow keeps emitting.
        collector.emitAll(
            if (!supportsLiveMap) {
                flowOf(
                    Result.failure(
                        Error("Live maps not supported for asset $assetId")
                    )
                )
            } else {
                val liveMapOnStartLogger = FetchLiveMapStartLogger(
                    provider = provider,
                    assetId = assetId
                )
                val liveMapOnEachLogger = FetchLiveMapCollectedLogger(
                    provider = provider,
                    assetId = assetId
                )
                val liveMapOnCompletionLogger = FetchLiveMapCompletedLogger(
                    provider = provider
                )
                val liveMapOnEmptyLogger = FetchLiveMapEmptyHandler(
                    provider = provider
                )
                // onCompletion sits upstream of onEmpty, so on an empty flow the completion log
                // runs before the empty handler. A null live map is still wrapped as a success.
                provider.mapsRepository.observeLiveMap(assetId)
                    .onStart { liveMapOnStartLogger() }
                    .onEach { liveMapOnEachLogger(it) }
                    .onCompletion { liveMapOnCompletionLogger(it) }
                    .onEmpty { liveMapOnEmptyLogger() }
                    .map { p2LiveMap ->
                        Result.success(p2LiveMap)
                    }
            }
        )
    }
}
