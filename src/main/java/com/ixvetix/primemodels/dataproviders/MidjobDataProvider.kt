package com.ixvetix.primemodels.dataproviders

import com.ixvetix.home.util.debounceEmitFirst
import com.ixvetix.home.util.observe
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2LiveMap
import com.ixvetix.primemodels.common.scope.logLifecycle
import com.ixvetix.primemodels.common.scope.ScreenScopeHolder
import com.ixvetix.primeui.modules.common.components.midjobmap.contracts.MidJobMapData
import com.ixvetix.primeui.modules.common.components.midmissioncontrols.ui.NextRegionResult

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

/**
 * Midjob data provider for the mid job map and mission controls.
 * It is interested primarily in the upstream data from MissionStatusDataProvider and also AssetViewData from AssetDataProvider.
 * Also, in addition to the map data for the rendered region, it provides the title of the next region, if such is available.
 *
 * Map data is provided wrapped in kotlin.Result.
 */
class MidjobDataProvider @Inject constructor(
    private val mapDataProvider: MapDataProvider,
    private val assetDataProvider: AssetDataProvider,
    private val missionStatusDataProvider: MissionStatusDataProvider,
    private val assetStatusProvider: AssetStatusProvider,
    private val timelineDataProvider: TimelineDataProvider,
    private val mapsRepository: LiveMapsProvider,
    private val mapEditCapabilities: MapEditCapabilitiesProvider,
    private val scopeHolder: ScreenScopeHolder,
) {
    private val id = System.identityHashCode(this)
    private fun log(message: String) = log(id, message)

    @Volatile
    private var liveMapJob: Job? = null

    @Volatile
    private var nextRegionTitleJob: Job? = null

    @Volatile
    private var persistentMapJob: Job? = null

    init {
        log("Created MidjobDataProvider instance $id, assetDataProvider = ${System.identityHashCode(assetDataProvider)}")
    }

    // Null until live map data has been fetched
    private val _midJobMapData = MutableStateFlow<Result<MidJobMapData>?>(null)

    // Midjob live map data wrapped in Result
    val midJobMapData: StateFlow<Result<MidJobMapData>?> = _midJobMapData

    /**
     * Track when the live map has emitted data.
     */
    private val _liveMapLoaded = MutableStateFlow(false)

    /**
     * State indicating whether the live map data has been loaded.
     */
    val liveMapLoaded: StateFlow<Boolean> = _liveMapLoaded

    private val _persistentMapData = MutableStateFlow<MidJobMapData?>(null)

    /**
     * Persistent mid job map data, null while loading or after a failure.
     */
    val persistentMapData: StateFlow<MidJobMapData?> = _persistentMapData

    private val _nextRegionTitle = MutableStateFlow<NextRegionResult?>(null)
    val nextRegionTitle: StateFlow<NextRegionResult?> = _nextRegionTitle

    /**
     * Triggers data fetching
     */
    @Synchronized
    fun fetch(forceRefresh: Boolean = false) {
        // Only the live map job is checked, so a second call while it runs also leaves the
        // persistent map and next region jobs untouched.
        if (liveMapJob?.isActive == true && !forceRefresh) {
            return
        }
        if (forceRefresh) {
            log("FlowLifecycle: Forcing refresh midjob, id=$id")
        }

        missionStatusDataProvider.fetch()
        assetStatusProvider.fetch()
        timelineDataProvider.fetch()

        // Cancel pending jobs and reset the live map loaded state
        liveMapJob?.cancel()
        // The old observers are cancelled before the state is reset so they cannot write stale
        // values after it.
        persistentMapJob?.cancel()
        _liveMapLoaded.value = false

        log("Fetching midjob map data, id=$id")

        // Live map data for the current asset and map
        liveMapJob = combine(
            assetDataProvider.assetIdState
                .onEach {
                    // Reset stale live map data
                    _midJobMapData.value = null
                    // The reset runs before filterNotNull, so a null asset id still clears the
                    // live map data.
                    _liveMapLoaded.value = false
                }
                .filterNotNull(),
            mapDataProvider.currentMap
                .onEach {
                    // Reset stale live map data
                    _midJobMapData.value = null
                    _liveMapLoaded.value = false
                },
            ::fetchLiveMapData
        )
            .flatMapLatest { it }
            .logLifecycle("MidjobDataProvider.liveMapJob, id=$id")
            .flowOn(scopeHolder.io())
            .debounceEmitFirst()
            .observe(scopeHolder.screenScope()) {
                // A failure is stored as a failed Result, unlike the persistent data, which
                // becomes null.
                _midJobMapData.value = it
                log("$id Fetched live mid job map data: ${it.isSuccess}")
            }

        // Persistent map data, reloaded whenever the map id or version changes
        persistentMapJob = mapDataProvider.metadataFlow
            .filterNotNull()
            .mapNotNull { it.getOrNull() }
            .filter { it.id.isNotEmpty() }
            // Don't double exec
            .distinctUntilChangedBy { it.id to it.version }
            // Reset stale data
            .onEach { _persistentMapData.value = null }
            .flatMapLatest { fetchPersistentMapData() }
            .logLifecycle("MidjobDataProvider.persistentMapJob, id=$id")
            .flowOn(scopeHolder.io())
            .debounceEmitFirst()
            .observe(scopeHolder.screenScope()) {
                // A failed load leaves the value null, the same as while loading.
                _persistentMapData.value = it.getOrNull()
                log("$id Fetched persistent mid job map data: ${it.isSuccess}")
            }

        // Next region title
        nextRegionTitleJob?.cancel()
        // Emits only after the persistent map has non-empty next region details and the timeline
        // has a successful value. Empty details keep the previous title; only a null persistent
        // map clears it.
        nextRegionTitleJob = combine(
            mapDataProvider.persistentMapFlow
                // Reset title
                .onEach {
                    // This check runs before filterNotNull, so a null map still reaches it and
                    // clears the title.
                    if (it == null) {
                        _nextRegionTitle.value = null
                    }
                }
                .filterNotNull()
                .mapNotNull { it.getOrNull() }
                .map { it.p2NextRegionDetails }
                .filter { it.isNotEmpty() },
            timelineDataProvider.timeline
                .onEach { }
                .filterNotNull()
                .mapNotNull { it.getOrNull() },
            ::computeNextRegionTitle
        )
            .logLifecycle("MidjobDataProvider.nextRegionTitle id=$id")
            .flowOn(scopeHolder.io())
            .observe(scopeHolder.screenScope()) {
                _nextRegionTitle.value = it
                log("$id Computed next region title: $it")
            }
    }

    /**
     * Emits only while the mission status counts as mid job. The (status, isMidJob) pair is
     * compared, so any new status restarts the inner flow even when isMidJob is unchanged.
     */
    private fun fetchLiveMapData(assetId: String, mapId: String): Flow<Result<MidJobMapData>> =
        missionStatusDataProvider.missionStatus
            .filterNotNull()
            .mapNotNull { it.getOrNull() }
            .map { it to isMidJob(it) }
            .distinctUntilChanged()
            .flatMapLatest { (status, isMidJob) ->
                if (isMidJob) {
                    log("FlowLifecycle: Collecting midjob map data, id=$id")
                    // This set is rebuilt each time the inner flow restarts, so the await log
                    // starts over.
                    val waitingFor = hashSetOf("live map", "persistent map")

                    // Logs which sources are still awaited whenever one of them arrives
                    fun logAwait(source: String) {
                        // Once both sources have arrived, repeat emissions are not logged.
                        // Example: live map first logs "waiting for: [persistent map]"; a second
                        // live map while persistent is pending logs again; after persistent
                        // arrives, later emissions log nothing.
                        if (!waitingFor.remove(source) && waitingFor.isEmpty()) {
                            return
                        }
                        log("has $source, waiting for: $waitingFor")
                    }

                    // combine emits nothing until both the live map and the persistent data have
                    // emitted once.
                    fetchLiveMap(mapId, assetId)
                        .onEach { logAwait("live map") }
                        .combine(
                            fetchPersistentMapData().onEach { logAwait("persistent map") },
                            ::combineLiveAndPersistentMap
                        )
                } else {
                    log("FlowLifecycle: Suppressing midjob map data for static status $status, id=$id")
                    emptyFlow<Result<MidJobMapData>>()
                }
            }
            .flowOn(Dispatchers.IO)

    private fun fetchLiveMap(mapId: String, assetId: String): Flow<Result<P2LiveMap>> = assetDataProvider.viewData
        .filterNotNull()
        .flatMapLatest { viewdata ->
            log("$id Calling mapsRepository#getLiveMap")

            mapsRepository.getLiveMap(
                mapId,
                assetId,
                viewdata.midJobModel,
                viewdata.firmwareVersion
            ).onEach { result ->
                result.mapData?.liveMapUpdateData?.let {
                    // This also feeds the combine in fetchPersistentMapData, so the persistent
                    // data is rebuilt with isLiveMapLoaded = true.
                    _liveMapLoaded.value = true
                    log("$id Successfully collected live map")
                } ?: log("$id Could not access live map update data")
            }.onCompletion {
                log("$id Getting live map completed")
            }.catch {
                // The error is logged and swallowed, so the inner flow ends without emitting.
                // Every Result from this function is a success.
                log("$id Failed to collect live map: ${it.message}")
            }.map {
                Result.success(it)
            }
        }

    /**
     * Waits until metadata, persistent map and the live map flag have each emitted once. It then
     * rebuilds on any change, including the flag turning true.
     */
    private fun fetchPersistentMapData(): Flow<Result<MidJobMapData>> = combine(
        mapDataProvider.metadataFlow
            .filterNotNull()
            .mapNotNull { it.getOrNull() },
        mapDataProvider.persistentMapFlow
            .filterNotNull()
            .mapNotNull { it.getOrNull() },
        _liveMapLoaded
    ) { metaData, persistentMap, liveLoaded ->
        Triple(metaData, persistentMap, liveLoaded)
    }
        .debounceEmitFirst()
        .map { (metaData, persistentMap, liveLoaded) ->
            log("$id Calling midjob persistent map data getter")
            runCatching {
                // runCatching turns a failure in building MidJobMapData into a failed Result
                // instead of ending the flow.
                MidJobMapData(
                    geoData = persistentMap.geoData,
                    metadata = metaData,
                    isLiveMapLoaded = liveLoaded
                )
            }
        }
}
