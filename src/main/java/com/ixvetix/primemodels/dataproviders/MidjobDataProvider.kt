/*
 * Builds the mid-job map and next-region title for one screen from the asset, map, mission-status,
 * robot-status and timeline providers, and publishes them as state flows. fetch starts three
 * collections in the screen scope. The first merges the live map with persistent map data, and
 * only while the mission status counts as mid job. The second rebuilds persistent map data
 * whenever the map id or version changes. The third pairs region names from the persistent map
 * with the timeline to pick the next region. _liveMapLoaded is shared state: fetchLiveMap sets it
 * and fetchPersistentMapData takes it as a trigger. The top-level functions turn map models into
 * MidJobMapData and resolve region titles.
 */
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
import com.ixvetix.common.ui.bridge.CommonViewConfigurations
import com.ixvetix.common.ui.bridge.MFFurnitureType
import com.ixvetix.data.maps.datamodels.mission.ResolvedDetailedMissionStatus
import com.ixvetix.data.maps.datamodels.mission.ResolvedMissionStatus
import com.ixvetix.data.mission.datamodels.GenericTimeline
import com.ixvetix.data.mission.datamodels.GenericTimelineEntry
import com.ixvetix.data.mission.datamodels.GenericTimelineNodeType
import com.ixvetix.data.mission.datamodels.ZoneType
import com.ixvetix.data.missioncommand.datamodels.CommandType
import com.ixvetix.data.missioncommand.datamodels.RegionType
import com.ixvetix.data.missioncommand.datamodels.RoutineCommand
import com.ixvetix.home.mapEdit.utils.additionalCoverageModel
import com.ixvetix.home.mapEdit.utils.adHocZoneModels
import com.ixvetix.home.mapEdit.utils.borderModel
import com.ixvetix.home.mapEdit.utils.cleanZoneModels
import com.ixvetix.home.mapEdit.utils.coverageModel
import com.ixvetix.home.mapEdit.utils.dockModels
import com.ixvetix.home.mapEdit.utils.floorPlanModels
import com.ixvetix.home.mapEdit.utils.furnitureModels
import com.ixvetix.home.mapEdit.utils.hazardModel
import com.ixvetix.home.mapEdit.utils.keepOutZoneModels
import com.ixvetix.home.mapEdit.utils.noMopZoneModels
import com.ixvetix.home.mapEdit.utils.robotModel
import com.ixvetix.home.mapEdit.utils.roomModels
import com.ixvetix.home.mapEdit.utils.toDrbType
import com.ixvetix.home.mapEdit.utils.toRenderKit
import com.ixvetix.home.mapEdit.utils.trajectoryModel
import com.ixvetix.home.mapEdit.utils.getRoomName
import com.ixvetix.home.midjob.MidJobUiState
import com.ixvetix.home.screens.util.RegionUiType
import com.ixvetix.home.sharedresources.R
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapFurnitureInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2PersistentMap
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.metadata.P2MapMetadata
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.primemodels.common.primelogger

/**
 * Midjob data provider for the mid job map and mission controls.
 * It is interested primarily in the upstream data from MissionStatusDataProvider and also AssetViewData from AssetDataProvider.
 * Also, in addition to the map data for the rendered region, it provides the title of the next region, if such is available.
 *
 * Map data is provided wrapped in kotlin.Result.
 */
class MidjobDataProvider @Inject constructor(
    internal val mapDataProvider: MapDataProvider,
    private val assetDataProvider: AssetDataProvider,
    internal val missionStatusDataProvider: MissionStatusDataProvider,
    internal val assetStatusProvider: AssetStatusProvider,
    internal val timelineDataProvider: TimelineDataProvider,
    internal val mapsRepository: LiveMapsProvider,
    internal val mapEditCapabilities: MapEditCapabilitiesProvider,
    private val scopeHolder: ScreenScopeHolder,
) {
    /**
     * The identity hash of this instance goes into every log tag and message so output from
     * separate instances can be told apart; identity hashes are not guaranteed unique.
     */
    private val id = System.identityHashCode(this)
    /**
     * Delegates to the top-level log(id, message), so every line from this class is tagged
     * "MidjobDataProvider-<id>".
     */
    internal fun log(message: String) = log(id, message)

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
    internal val _liveMapLoaded = MutableStateFlow(false)

    /**
     * State indicating whether the live map data has been loaded.
     */
    val liveMapLoaded: StateFlow<Boolean> = _liveMapLoaded

    /**
     * Written only by the persistentMapJob collector, which resets it to null for each new map
     * id/version before the rebuilt data arrives.
     */
    internal val _persistentMapData = MutableStateFlow<MidJobMapData?>(null)

    /**
     * Persistent mid job map data, null while loading or after a failure.
     */
    val persistentMapData: StateFlow<MidJobMapData?> = _persistentMapData

    /**
     * Null until the first title is computed, and reset to null whenever persistentMapFlow emits
     * null.
     */
    private val _nextRegionTitle = MutableStateFlow<NextRegionResult?>(null)
    val nextRegionTitle: StateFlow<NextRegionResult?> = _nextRegionTitle

    /**
     * Triggers data fetching
     */
    @Synchronized
    fun fetch(forceRefresh: Boolean = false) {
        // Only liveMapJob is checked, so a repeated fetch without forceRefresh is a no-op while
        // that job runs, even if the other two jobs have ended.
        if (liveMapJob?.isActive == true && !forceRefresh) {
            return
        }
        if (forceRefresh) {
            log("FlowLifecycle: Forcing refresh midjob, id=$id")
        }

        // The upstream providers are asked to fetch before this class subscribes to their flows
        // below.
        missionStatusDataProvider.fetch()
        assetStatusProvider.fetch()
        timelineDataProvider.fetch()

        // Cancel pending jobs and reset the live map loaded state
        liveMapJob?.cancel()
        // persistentMapJob is cancelled here; nextRegionTitleJob is cancelled separately just
        // before it is reassigned.
        persistentMapJob?.cancel()
        // The flag must go back to false so fetchPersistentMapData's combine starts from "not
        // loaded" until the new live map yields a non-empty update.
        _liveMapLoaded.value = false

        log("Fetching midjob map data, id=$id")

        // Live map data for the current asset and map
        liveMapJob = combine(
            assetDataProvider.assetIdState
                .onEach {
                    // Reset stale live map data
                    _midJobMapData.value = null
                    // The reset runs before filterNotNull, so a null asset id still clears the old
                    // map and loaded flag, though no new combine value follows it.
                    _liveMapLoaded.value = false
                }
                .filterNotNull(),
            mapDataProvider.currentMap
                .onEach {
                    // Reset stale live map data
                    _midJobMapData.value = null
                    // Every currentMap emission, null included, clears the old data; a null map id
                    // still reaches fetchLiveMapData.
                    _liveMapLoaded.value = false
                },
            ::fetchLiveMapData
        )
            .flatMapLatest { it }
            .logLifecycle("MidjobDataProvider.liveMapJob, id=$id")
            .flowOn(scopeHolder.io())
            .debounceEmitFirst()
            .observe(scopeHolder.screenScope()) {
                // Failures from combineLiveAndPersistentMap are published as failed Results here,
                // whereas the persistent job below turns a failure into null.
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
                // getOrNull folds a failure into null, so readers of persistentMapData cannot tell
                // a failed build from one still loading.
                _persistentMapData.value = it.getOrNull()
                log("$id Fetched persistent mid job map data: ${it.isSuccess}")
            }

        // Next region title
        nextRegionTitleJob?.cancel()
        // combine emits only after both inputs have produced a value past their filters, and then
        // recomputes on each new value from either side.
        nextRegionTitleJob = combine(
            mapDataProvider.persistentMapFlow
                // Reset title
                .onEach {
                    // Only a null map clears the title; a failed Result is dropped by mapNotNull
                    // and leaves the last title in place, as does a map with no names, removed by
                    // the empty filter.
                    if (it == null) {
                        _nextRegionTitle.value = null
                    }
                }
                .filterNotNull()
                .mapNotNull { it.getOrNull() }
                .map { makeIdToNames(it) }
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
                // The value is NextRegionResult.Finish, Unknown or Region, as chosen by
                // computeNextRegionTitle.
                _nextRegionTitle.value = it
                log("$id Computed next region title: $it")
            }
    }

    /**
     * combine calls this with the latest asset and map ids, and flatMapLatest in fetch drops the
     * flow built for the previous pair. distinctUntilChanged compares the whole status triple, so
     * any change in it restarts the live and persistent subscriptions, even while the mission
     * stays mid job.
     */
    private fun fetchLiveMapData(assetId: String, mapId: String?): Flow<Result<MidJobMapData>> =
        missionStatusDataProvider.missionStatus
            .filterNotNull()
            .mapNotNull { it.getOrNull() }
            .map { it to isMidJob(it) }
            .distinctUntilChanged()
            .flatMapLatest { (status, isMidJob) ->
                if (isMidJob) {
                    // The following set is created per inner flow, so every restart of the mid-job
                    // branch waits for both sources again.
                    log("FlowLifecycle: Collecting midjob map data, id=$id")
                    // Holds the sources that have not yet emitted in this branch.
                    val waitingFor = hashSetOf("live map", "persistent map")

                    // Logs which sources are still awaited whenever one of them arrives
                    fun logAwait(source: String) {
                        // Trace: the first live map removes "live map" and logs "waiting for:
                        // [persistent map]". The first persistent value then empties the set and
                        // logs once more. After that, remove returns false on an empty set, so
                        // repeat emissions log nothing.
                        if (!waitingFor.remove(source) && waitingFor.isEmpty()) {
                            return
                        }
                        log("has $source, waiting for: $waitingFor")
                    }

                    // combine waits until both the live map and the persistent data have emitted
                    // once, then rebuilds on each new value from either side.
                    fetchLiveMap(mapId, assetId)
                        .onEach { logAwait("live map") }
                        .combine(
                            fetchPersistentMapData().onEach { logAwait("persistent map") },
                            ::combineLiveAndPersistentMap
                        )
                } else {
                    // No value is emitted for a non-mid-job status, so _midJobMapData keeps
                    // whatever it last held until an asset or map emission clears it.
                    log("FlowLifecycle: Suppressing midjob map data for static status $status, id=$id")
                    emptyFlow<Result<MidJobMapData>>()
                }
            }
            .flowOn(Dispatchers.IO)

    /**
     * Each new non-null view data restarts the subscription to observeLiveMap for the given asset
     * id.
     */
    internal fun fetchLiveMap(mapId: String?, assetId: String): Flow<Result<P2LiveMap>> = assetDataProvider.viewData
        .filterNotNull()
        .flatMapLatest { viewdata ->
            log("$id Calling mapsRepository#getLiveMap")

            // _liveMapLoaded becomes true only for an update with at least one non-null field. An
            // all-null update is logged but still passed on as a success.
            mapsRepository.observeLiveMap(assetId).onEach { result ->
                result.takeUnless { it.isAllFieldsNull }?.let {
                    _liveMapLoaded.value = true
                    log("$id Successfully collected live map")
                } ?: log("$id Could not access live map update data")
            }.onCompletion {
                log("$id Getting live map completed")
            }.map {
                // Wrapping in success happens before catch, so an exception from observeLiveMap or
                // from the onEach above reaches catch and becomes a failure.
                Result.success(it)
            }.catch {
                // The error is logged and passed on as a failed Result, after which the inner
                // flow ends.
                log("$id Failed to collect live map: ${it.message}")
                // A failed live map makes combineLiveAndPersistentMap fail too, through
                // getOrThrow.
                emit(Result.failure(it))
            }
        }

    /**
     * Rebuilds whenever the metadata, the persistent map or _liveMapLoaded changes. The loaded
     * flag does not enter the result; a flip from false to true only causes another build of the
     * same data. Null or failed upstream values are skipped rather than reported.
     */
    internal fun fetchPersistentMapData(): Flow<Result<MidJobMapData>> = combine(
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
            // runCatching turns an exception from any model builder into a failed Result instead
            // of ending the flow.
            runCatching {
                makeMidJobData(persistentMap, metaData.orientation, mapEditCapabilities.isThresholdSupported)
            }
        }

    /**
     * A mission counts as mid job from its start until it ends: connection, ready and end-of-job
     * states do not.
     */
    private fun isMidJob(status: Triple<ResolvedMissionStatus, ResolvedDetailedMissionStatus?, Int?>): Boolean =
        status.first !in notMidJobStatuses

    /**
     * Lays the live map over the persistent map data, with the timeline, mission status and robot
     * state as they stand. A failed live or persistent result gives a failed result.
     */
    private fun combineLiveAndPersistentMap(
        liveMap: Result<P2LiveMap>,
        persistentMap: Result<MidJobMapData>,
    ): Result<MidJobMapData> = persistentMap.mapCatching { persistent ->
        val state = assetStatusProvider.midJobState.value?.getOrNull()
        // Timeline, mission status, metadata and robot state are read as current snapshots. A
        // change in them alone triggers no rebuild; only a new live map or persistent value does.
        // Missing metadata becomes a success holding null.
        makeMidJobData(
            liveMap = liveMap.getOrThrow(),
            mapMeta = mapDataProvider.metadataFlow.value ?: Result.success(null),
            timeline = timelineDataProvider.timeline.value.getOrNull() ?: GenericTimeline(emptyList()),
            isStillLearning = missionStatusDataProvider.resolvedMissionStatus.value?.getOrNull()?.isTraining == true,
            persistentMapData = persistent,
            midJobStatusCode = state?.statusCode,
            hasError = state?.hasError == true,
            isThresholdSupported = mapEditCapabilities.isThresholdSupported,
        )
    }
}

/**
 * Compared with cmd.params.heatedWater in timelineRegionTitle to choose the heated-water spot
 * text.
 */
private const val HEATED_WATER_ON = 1

/**
 * isMidJob treats every status outside this set, TRAINING included, as mid job.
 */
private val notMidJobStatuses = setOf(
    ResolvedMissionStatus.INVALID,
    ResolvedMissionStatus.CONNECTING,
    ResolvedMissionStatus.CONNECTION_REMOTE_MISSING,
    ResolvedMissionStatus.CONNECTION_ERROR,
    ResolvedMissionStatus.CONNECTION_DISCONNECTED,
    ResolvedMissionStatus.READY,
    ResolvedMissionStatus.READY_WITH_ERROR,
    ResolvedMissionStatus.READY_WITH_CONDITIONAL_START_REFUSE,
    ResolvedMissionStatus.NOT_READY_START_REFUSE,
    ResolvedMissionStatus.END_JOB_NO_DOCK,
    ResolvedMissionStatus.END_JOB_WITH_DOCK,
    ResolvedMissionStatus.UNKNOWN,
)

/**
 * Feeds isStillLearning in combineLiveAndPersistentMap, which empties the furniture and zone
 * layers.
 */
internal val ResolvedMissionStatus.isTraining: Boolean
    get() = this == ResolvedMissionStatus.TRAINING

/**
 * Builds map data from the persistent map alone, leaving the live-only positions null, empty or as
 * fixed flags. Missing dock info becomes an empty list and missing rooms become an empty list.
 */
fun makeMidJobData(persistentMap: P2PersistentMap, userPreferredDisplayOrientation: Double?, isThresholdSupported: Boolean = false): MidJobMapData =
    MidJobMapData(
        rooms = roomModels(persistentMap.roomInfo).orEmpty(),
        border = borderModel(persistentMap.borderInfo),
        docks = dockModels(persistentMap.dockInfo ?: emptyList()),
        null,
        null,
        null,
        null,
        null,
        furnitureModels(persistentMap.furnitureInfo),
        emptyList(),
        keepOutZoneModels(persistentMap.keepOutZoneInfo),
        noMopZoneModels(persistentMap.noMopZoneInfo),
        cleanZoneModels(persistentMap.cleanZoneInfo),
        emptyList(),
        null,
        floorPlanModels(persistentMap.floorPlanInfo),
        persistentMap.floorTypeInfo?.map { it.toRenderKit() },
        userPreferredDisplayOrientation = userPreferredDisplayOrientation,
        selectedRegionIds = null,
        null,
        false,
        true,
        false,
        false
    )

/**
 * Each layer comes from the live map when it has one and falls back to persistentMapData for
 * rooms, border, docks, selected regions and orientation. For example, a null liveMap yields no
 * robot model, so every dock is marked on dock and the rooms come from persistent data.
 */
fun makeMidJobData(
    liveMap: P2LiveMap?,
    mapMeta: Result<P2MapMetadata?>,
    timeline: GenericTimeline,
    isStillLearning: Boolean,
    persistentMapData: MidJobMapData?,
    midJobStatusCode: Int?,
    hasError: Boolean,
    isThresholdSupported: Boolean = false
): MidJobMapData {
    val mapMeta = mapMeta.getOrNull()
    // The persistent rooms are used when roomModels gives null, and an empty list when there are
    // none.
    val rooms = roomModels(liveMap?.roomInfo)
        ?: persistentMapData?.rooms.orEmpty()
    val border = borderModel(liveMap?.borderInfo)
        ?: persistentMapData?.border
    // The robot model is only ever built from the live map.
    val robotModel = if (liveMap == null) {
        null
    } else {
        robotModel(liveMap.robotPosition, liveMap.robotOrientation?.toDouble())
    }
    // The robot is treated as docked when it has no model: this flag is copied into isOnDock of
    // every dock.
    val robotNotFound = robotModel == null
    val docks = dockModels(liveMap?.dockInfo)
        ?: persistentMapData?.docks
    
    // Keeps the ids of room-typed (RID) or untyped command regions; for example [RID a, ZID b,
    // untyped c] gives [a, c]. The persistent selection is used only when there is no command or
    // no region list; a filter that matches nothing gives an empty list.
    val regionIds = timeline.cmd?.regions
                        ?.filter { it.type == RegionType.RID || it.type == null }
                        ?.map{ it.id }
                        ?: persistentMapData?.selectedRegionIds

    val dockModels = docks
        ?.map { it.copy(isOnDock = robotNotFound) }

    // Each trajectory is built only when the live map has that info.
    val trailPoints = liveMap?.trajectoryInfo?.let { trajectoryModel(it) }
    val additionalTrailPoints = liveMap?.additionalTrajectoryInfo?.let { trajectoryModel(it) }

    // Maps command region ids to furniture ids, used below to turn TID regions into furniture ids.
    val furnitureIdByRegionId = timeline.cmd?.furnitureIdByRegionId ?: emptyMap()

    // While learning, the furniture, keep-out, no-mop and clean-zone layers are empty. The flag
    // after isStillLearning is true when there is no robot model and the status code is not a
    // mid-mission charging code. The next is true only for a live map with at least one non-null
    // field.
    return MidJobMapData(
        rooms = rooms,
        border = border,
        docks = dockModels,
        robotModel,
        trailPoints,
        additionalTrailPoints,
        coverageModel(liveMap?.coverageInfo),
        additionalCoverageModel(additionalTrailPoints),
        if (isStillLearning) emptySet() else furnitureModels(liveMap?.furnitureInfo).orEmpty(),
        liveMap?.hazardInfo?.let { hazardModel(it) }.orEmpty(),
        if (isStillLearning) emptyList() else keepOutZoneModels(liveMap?.keepOutZonesInfo).orEmpty(),
        if (isStillLearning) emptyList() else noMopZoneModels(liveMap?.noMopZonesInfo).orEmpty(),
        if (isStillLearning) emptyList() else
                        liveMap?.cleanZoneInfo?.let { info ->
                            val cleanZoneRegions = timeline.cmd?.regions?.filter{ it.type == RegionType.ZID }?.map{ it.id }?.toSet().orEmpty()
                            // Only live clean zones named as ZID regions in the command are drawn;
                            // with live zones z1 and z2 and a command naming ZID z2, only z2
                            // remains, and without a command none remain.
                            val augmentedRegions = info.filter{ cleanZoneRegions.contains(it.id)  }
                            cleanZoneModels(augmentedRegions)
                        }.orEmpty(),
        adHocZoneModels(liveMap?.adHocCleanZoneInfo).orEmpty(),
        null,
        floorPlanModels(liveMap?.floorPlanInfo),
        liveMap?.floorTypeInfo?.map { it.toRenderKit() },
        userPreferredDisplayOrientation = mapMeta?.orientation ?: persistentMapData?.userPreferredDisplayOrientation,
        selectedRegionIds = regionIds,
        timeline.cmd?.regions
            ?.filter { it.type == RegionType.TID }
            ?.mapNotNull { furnitureIdByRegionId[it.id] }
            ?: emptyList(),
        isStillLearning,
        robotModel == null && midJobStatusCode !in MidJobUiState.MidMissionChargingStatusCodes,
        liveMap != null && !liveMap.isAllFieldsNull,
        hasError
    )
}

/**
 * Only timeline entries with a region id are considered. With [A Complete, B InProgress, C
 * Upcoming] the in-progress index is 1, so C is next. With only upcoming entries [A, B], the entry
 * after the first upcoming one, B, is chosen.
 */
fun computeNextRegionTitle(idsToNames: Map<RegionUiType, StringResource>, timeline: GenericTimeline): NextRegionResult {
    val entriesWithRegionIds = timeline.entries.filter { it.regionId != null }
    val currentIndex = entriesWithRegionIds.indexOfFirst { it.nodeType == GenericTimelineNodeType.InProgress }
    val upcomingIndex = entriesWithRegionIds.indexOfFirst { it.nodeType == GenericTimelineNodeType.Upcoming }

    // For example, an empty timeline, or one whose entries are all in other states, gives Unknown.
    if (currentIndex == -1 && upcomingIndex == -1) {
        // Nothing in progress or upcoming: the mission is finished once any region completed or failed.
        val hasFinished = entriesWithRegionIds.any { it.nodeType == GenericTimelineNodeType.Complete }
        val hasError = entriesWithRegionIds.any { it.nodeType == GenericTimelineNodeType.Error }
        return if (hasFinished || hasError) {
            NextRegionResult.Finish
        } else {
            log("Next region is unknown because no upcoming regions found in timeline, timeline cmd: ${timeline.cmd}, ${entriesWithRegionIds}")
            NextRegionResult.Unknown
        }
    }

    val result = when {
        // An in-progress entry wins over an upcoming one; being last in the list makes getOrNull
        // return null and the result Unknown.
        currentIndex != -1 -> entriesWithRegionIds.getOrNull(currentIndex + 1)
        upcomingIndex != -1 -> entriesWithRegionIds.getOrNull(upcomingIndex + 1)
        else -> null
    }
    log("Next timeline entry: $result")
    log("all entries with region id: $entriesWithRegionIds")

    return if (result == null) {
        log("Next region is unknown because no next timeline entry found, timeline cmd: ${timeline.cmd}, $entriesWithRegionIds")
        NextRegionResult.Unknown
    } else {
        val title = timelineRegionTitle(result, idsToNames, timeline.cmd)
        // Only None is treated as unresolved; Loading and every other resource are returned as a
        // Region.
        if (title == StringResource.None) {
            log(
                "Next region is unknown because title could not be resolved for region id ${result.regionId}, " +
                    "timeline cmd: ${timeline.cmd}, idsToNames: $idsToNames, $result"
            )
            NextRegionResult.Unknown
        } else {
            NextRegionResult.Region(title)
        }
    }
}

/**
 * A failed or null map gives an empty name map.
 */
fun makeIdToNames(pmap: Result<P2PersistentMap?>): Map<RegionUiType, StringResource> {
    val pmap = pmap.getOrNull()
    return pmap?.idsToNames().orEmpty()
}

/**
 * A null map gives an empty name map.
 */
fun makeIdToNames(pmap: P2PersistentMap?): Map<RegionUiType, StringResource> =
    pmap?.idsToNames().orEmpty()


/**
 * Rooms, clean zones and furniture are keyed by their own RegionUiType. A missing room or zone
 * name becomes an empty-string Value. Furniture whose type converts to UNKNOWN is left out.
 * associate keeps the last entry for a repeated id.
 */
fun P2PersistentMap.idsToNames(): Map<RegionUiType, StringResource> = buildMap {
    val rooms = roomInfo?.associate {
        RegionUiType.Room(it.id) to (it.getRoomName() ?: StringResource.Value(it.name ?: ""))
    }.orEmpty()
    putAll(rooms)

    val zones = cleanZoneInfo?.associate {
        RegionUiType.Zone(it.id) to (StringResource.Value(it.name ?: ""))
    }.orEmpty()
    putAll(zones)

    val furniture = furnitureInfo?.filter { it.type.toDrbType() != MFFurnitureType.UNKNOWN }?.associate {
        RegionUiType.Furniture(it.id) to furnitureName(it)
    }.orEmpty()
    putAll(furniture)
}

/**
 * Returns None when there is no furniture delegate, no furniture for the type, or no title id.
 */
fun furnitureName(info: P2MapFurnitureInfo): StringResource {
    // Look up the title string id of the furniture type.
    val furniture = CommonViewConfigurations.furnitureDelegate?.getFurniture(info.type.toDrbType())
    val stringId = furniture?.titleId
    return stringId?.let { StringResource.IdName(it) } ?: StringResource.None
}

/**
 * Checks run in a fixed order: a spot-clean command wins before any name lookup; an empty name map
 * gives Loading; an entry without region id gives None. Otherwise the entry's typed id is looked
 * up, falling back to the furniture mapped to the region in the command. For example, region r7
 * missing from the map but mapped to f2 resolves through Furniture(f2).
 */
fun timelineRegionTitle(entry: GenericTimelineEntry, idsToNames: Map<RegionUiType, StringResource>, cmd: RoutineCommand?): StringResource {
    val regionId = entry.regionId
    return if (cmd?.type == CommandType.CLEAN_SPOT) {
        // cmd is non-null here because its type matched CLEAN_SPOT above; heatedWater equal to
        // HEATED_WATER_ON picks the heated-water text.
        val spotTextResource = if (cmd.params?.heatedWater == HEATED_WATER_ON) {
            R.string.timeline_text_spot_heated_water
        } else {
            R.string.timeline_text_spot
        }
        StringResource.Id(spotTextResource)
    } else if (idsToNames.isEmpty()) {
        StringResource.Loading
    } else if (regionId == null) {
        log("No region id in $entry, cmd: $cmd")
        StringResource.None
    } else {
        // A null type, from a null areaType, finds no key and goes straight to the command
        // fallback.
        val idType = entry.regionIdType()
        idsToNames[idType] ?: run {
            log("No region name for $idType in $idsToNames, $entry, cmd: $cmd")
            if (cmd == null) {
                StringResource.None
            } else {
                val polygonFurnitureId = cmd.furnitureIdByRegionId[regionId]
                // A region with no furniture mapping is still looked up, with an empty id.
                val polygonFurnitureType = RegionUiType.Furniture(polygonFurnitureId ?: "")
                val polygonFurniture = idsToNames[polygonFurnitureType]
                log("Trying polygon furniture id $polygonFurnitureId for region id $regionId, got name $polygonFurniture, cmd: $cmd")
                polygonFurniture ?: StringResource.None
            }
        }
    }
}

/**
 * A null areaType gives null even when a region id exists; rid gives Room, zid gives Zone, and
 * every other area type gives Furniture.
 */
fun GenericTimelineEntry.regionIdType(): RegionUiType? = regionId?.let {
    when(areaType) {
        null -> null
        ZoneType.rid -> RegionUiType.Room(it)
        ZoneType.zid -> RegionUiType.Zone(it)
        // Any other area type is treated as furniture
        else -> RegionUiType.Furniture(it)
    }
}

/**
 * Multi-line summary of a live map for logging: the border shows as presence and each list shows
 * its size, with 0 for null.
 */
val P2LiveMap.shortDescription: String
    get() = """
        identifier: $identifier,
        robotPosition: $robotPosition,
        robotOrientation: $robotOrientation,
        borderInfo: ${borderInfo != null},
        dockInfo: ${dockInfo?.size ?: 0},
        roomInfo: ${roomInfo?.size ?: 0},
        trajectoryInfo: ${trajectoryInfo?.size ?: 0},
        additionalTrajectoryInfo: ${additionalTrajectoryInfo?.size ?: 0},
        coverageInfo: ${coverageInfo?.size ?: 0},
        keepOutZonesInfo: ${keepOutZonesInfo?.size ?: 0},
        virtualWallsInfo: ${virtualWallsInfo?.size ?: 0},
        noMopZonesInfo: ${noMopZonesInfo?.size ?: 0},
        furnitureInfo: ${furnitureInfo?.size ?: 0},
        cleanZoneInfo: ${cleanZoneInfo?.size ?: 0},
        adHocCleanZoneInfo: ${adHocCleanZoneInfo?.size ?: 0},
        hazardInfo: ${hazardInfo?.size ?: 0},
        floorPlanInfo: ${floorPlanInfo?.size ?: 0},
        floorTypeInfo: ${floorTypeInfo?.size ?: 0}
    """.trimIndent()

/**
 * True only when every listed field is null. fetchLiveMap uses it to decide whether the live map
 * has loaded, and makeMidJobData uses it for its final live-map flag.
 */
val P2LiveMap.isAllFieldsNull: Boolean
    get() = identifier == null &&
            robotPosition == null &&
            robotOrientation == null &&
            borderInfo == null &&
            dockInfo == null &&
            roomInfo == null &&
            trajectoryInfo == null &&
            additionalTrajectoryInfo == null &&
            coverageInfo == null &&
            keepOutZonesInfo == null &&
            virtualWallsInfo == null &&
            noMopZonesInfo == null &&
            furnitureInfo == null &&
            cleanZoneInfo == null &&
            adHocCleanZoneInfo == null &&
            hazardInfo == null &&
            floorPlanInfo == null &&
            floorTypeInfo == null


/**
 * The safe call means nothing is logged while primelogger is null.
 */
internal fun log(id: Int, message: String) = primelogger?.d("MidjobDataProvider-$id", message)
/**
 * Untagged variant used by the top-level functions, which have no instance id.
 */
private fun log(s: String) = primelogger?.d("MidjobDataProvider", s)
