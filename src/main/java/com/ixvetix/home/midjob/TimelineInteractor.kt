/*
 * Builds timeline UI models for a robot's job by pairing timeline entries with region names read
 * from a persistent map. Callers can gate work on the asset's timeline flag, then either observe a
 * live timeline stream or build from one timeline and a map id and version. Each path ends in
 * makeTimelineUi, and map or timeline errors are logged and become one empty timeline.
 */
package com.ixvetix.home.midjob

import com.ixvetix.common.logging.Log
import com.ixvetix.data.maps.datamodels.mission.AssetViewData
import com.ixvetix.data.mission.datamodels.GenericTimeline
import com.ixvetix.home.datarepository.P2MapRepositoryCachedImpl
import com.ixvetix.home.screens.util.MapStatus
import com.ixvetix.home.screens.util.RegionUiType
import com.ixvetix.home.util.debounceEmitFirst
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.primemodels.dataproviders.makeIdToNames
import javax.inject.Inject
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest

private const val DIGICAP_TIMELINE_HIDE = 0
private const val DIGICAP_TIMELINE_SHOW = 1


private fun log(msg: String) {
    Log.getGlobalLogger().d("TimelineInteractor", msg)
}

/**
 * [TimelineInteractor]
 */
class TimelineInteractor @Inject constructor(
    private val mapRepository: P2MapRepositoryCachedImpl,
) {

    /**
     * Enabled only when the asset reports a timeline value of exactly 1; any other value gives
     * false.
     */
    fun isTimeLineEnabled(assetViewDataFlow: Flow<AssetViewData>): Flow<Boolean> = assetViewDataFlow.map { it.timeline() == 1 }

    /**
     * Runs block only while the asset's timeline value is 1; null assets are dropped, repeated
     * values are ignored, and a 0 is logged and produces no output.
     */
    fun <T> guardByDigicap(flow: Flow<AssetViewData?>, block: suspend (timeline: Int) -> Flow<T>) = flow
        .filterNotNull()
        .map { it.timeline() }
        .distinctUntilChanged()
        .onEach { if (it == 0) log("timeline hidden by digicap: $it (1=show, 0=hide)") }
        .filter { it == 1 }
        .transformLatest {
            // transformLatest cancels the flow started for the previous value when a new one
            // arrives, so only one block flow is collected at a time.
            emitAll(block(it))
        }

    /**
     * Emits once both a non-empty timeline and the map's region names have arrived, then again
     * whenever either changes.
     */
    fun observeTimelineUi(
        assetId: String,
        map: String,
        timelineFlow: Flow<GenericTimeline>,
    ): Flow<TimelineUi> = combine(
        flowOf(assetId),
        timelineFlow
            .onStart { log("start observing timeline for $assetId, $map") }
            .onCompletion { log("end observing timeline for $assetId, $map") }
            .catch { log("error while observing timeline $it $assetId $map") }
            .onEach { log("new timeline $it") }
            .filter { it.entries.isNotEmpty() }
            .debounceEmitFirst(300.milliseconds),
        mapRepository.latestPersistentMap(map).map { makeIdToNames(it) }.distinctUntilChanged(),
    ) { assetId, timeline, idsToNames ->
        makeTimelineUi(assetId, timeline, idsToNames)
    }.catch { exception ->
        // fall back to an empty timeline on errors
        log("error while fetching timeline or map $exception $assetId $map")
        // After this fallback the combined flow completes, so no further timeline updates follow
        // an error.
        emit(TimelineUi(emptyList()))
    }

    fun makeTimelineUi(
        assetId: String,
        mapId: MapStatus.HasId,
        timeline: GenericTimeline,
        allFinished: Boolean,
    ): Flow<TimelineUi> = mapRepository.fetchPersistentMapFlow(mapId.id, mapId.version)
        .map { makeIdToNames(it) }
        .distinctUntilChanged()
        .map {
            // Rebuilds the UI from the same timeline each time the map's region names change.
            makeTimelineUi(assetId, timeline, it, allFinished)
        }.catch { exception ->
            // fall back to an empty timeline on errors
            log("error while fetching timeline or map $exception $mapId")
            emit(TimelineUi(emptyList()))
        }

    suspend fun makeTimelineUi(
        assetId: String,
        timeline: GenericTimeline,
        idsToNames: Map<RegionUiType, StringResource>,
        allFinished: Boolean = false,
    ): TimelineUi = TimelineUi(timeline.getTimelineItems(assetId, idsToNames, allFinished))
}
