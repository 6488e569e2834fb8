/*
 * Works out whether the asset is mid-job and exposes the answer as a nullable boolean StateFlow,
 * which is null while undecided. fetch restarts one pipeline keyed on the current map. With no
 * map, it reports true at once and then follows the training-mission flag. With a map, it follows
 * the asset's mid-job flag; when that flag is true, it combines robot status, mission status and
 * map ids into one decision, falling back to true after StatusAwaitTimeout. Nested transformLatest
 * calls drop any pending decision when the map or the flag changes, and results are written from
 * the screen scope.
 */
package com.ixvetix.primemodels.dataproviders

import kotlin.time.Duration.Companion.seconds
import com.ixvetix.data.maps.datamodels.RobotStatus.isInTrainingMission
import com.ixvetix.data.maps.datamodels.mission.ResolvedMissionStatus
import com.ixvetix.data.maps.datamodels.mission.ResolvedMissionStatus.Companion.isTraining
import com.ixvetix.home.util.observe
import com.ixvetix.primemodels.common.primelogger
import com.ixvetix.primemodels.common.scope.ScreenScopeHolder
import com.ixvetix.primemodels.common.scope.logLifecycle
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.timeout
import kotlinx.coroutines.flow.transformLatest

/**
 * Timeout used when awaiting a status.
 */
val StatusAwaitTimeout = 10.seconds

class IsMidjobProvider @Inject constructor(
    private val timelineProvider: TimelineDataProvider,
    private val assetStatus: AssetStatusProvider,
    private val missionStatus: MissionStatusDataProvider,
    private val scopeHolder: ScreenScopeHolder,
    private val mapData: MapDataProvider
) {
    private val id: Int = System.identityHashCode(this)

    /**
     * Null until the pipeline decides, and reset to null at every fetch that starts a new
     * pipeline.
     */
    private val _isMidJob: MutableStateFlow<Boolean?> = MutableStateFlow(null)

    @Volatile
    private var job: Job? = null

    @OptIn(ExperimentalCoroutinesApi::class, FlowPreview::class)
    @Synchronized
    fun fetch(forceRefresh: Boolean = false) {
        // The handle is copied so that the active check and the cancel act on the same job.
        val currentJob = job
        if (currentJob?.isActive == true && !forceRefresh) {
            return
        }
        if (forceRefresh) {
            log("FlowLifecycle: Forcing refresh")
        }
        currentJob?.cancel()

        _isMidJob.value = null

        // Mission status is loaded up front because the map branch below reads
        // missionStatus.missionStatus.
        missionStatus.fetch()
        job = mapData.currentMap
            .onEach { log("current map update: $it") }
            .transformLatest { currentMapId ->
                log("current map: $currentMapId")
                // This runs again on each map emission, since transformLatest restarts this block
                // for every new map value.
                assetStatus.fetch()
                val midJobFlow = when (currentMapId) {
                    null -> {
                        log("No map selected, cannot be midjob, but can be training, subscribing to status")

                        // Example: with no map and a training flag of false, the flow emits true
                        // from onStart and then false.
                        assetStatus.isAssetTrainingMission
                            .filterNotNull()
                            .map {
                                log("isAssetTrainingMission=$it, so isMidJob=$it")
                                it
                            }
                            .onStart {
                                log("Emitting initial midjob status as `true` as the most probable when map is null")
                                emit(true)
                            }
                    }

                    else -> {
                        // A new mid-job value cancels any combine still waiting from the previous
                        // value.
                        assetStatus.isAssetMidJob.transformLatest { midJob ->
                            log("new is asset mid job: $midJob")
                            timelineProvider.fetch()
                            // A false or null flag is passed straight through, with no timeline or
                            // mission check.
                            if (midJob != true) {
                                log("Not midjob according to robot status")
                                emit(midJob)
                                return@transformLatest
                            }

                            // combine emits only after each of its three sources has emitted once.
                            // The third source merges timeline pairs of (map id, training) with
                            // robot-status pairs whose training part is always null. Blank robot
                            // map ids become null.
                            val isTraining = combine(
                                assetStatus.robotStatusV2,
                                missionStatus
                                    .missionStatus
                                    .filterNotNull()
                                    .mapNotNull { result -> result.getOrNull() }
                                    .map { it.first.isTraining() },
                                merge(
                                    timelineProvider.timeline
                                        .map { result ->
                                            val timelineEntry = result.getOrNull()
                                            // A failed or missing timeline result yields (null,
                                            // null).
                                            timelineEntry?.mapId() to timelineEntry?.isTraining()
                                        }
                                        .onEach { log("isMidJob: timeline mapId update: $it") },
                                    assetStatus
                                        .robotStatusV2
                                        .map { result -> result?.getOrNull()?.currentP2MapId?.takeIf { it.isNotBlank() } to null }
                                        .onEach {
                                            log("isMidJob: robot status mapId update: $it")
                                        }
                                )
                                    .distinctUntilChanged()
                            ) { robotStatus, isTraining, (timelineMapId, timelineTraining) ->
                                    log("isMidJob: isTraining: $isTraining, timelineTraining: $timelineTraining, mapId=$timelineMapId, current map=$currentMapId")
                                    // Training is assumed if robot status, mission status or the
                                    // timeline says so. Otherwise the current map is compared with
                                    // the latest map id; for example, a current map A against
                                    // timeline map A gives true, and against B gives false.
                                    if (robotStatus?.getOrNull()?.isInTrainingMission() == true || isTraining || timelineTraining == true) {
                                        log("current selected map has id but robot is in training mission, so we either on training map (mapid==null) or on different map $currentMapId vs $timelineMapId")
                                        // While training, the answer is only whether a map id is
                                        // known; for example, training with id A gives true.
                                        return@combine timelineMapId != null
                                    }

                                    // without a known map id the state stays undecided and is filtered out below
                                    return@combine if (timelineMapId != null) currentMapId == timelineMapId else null
                                }
                                .filterNotNull()
                                .timeout(StatusAwaitTimeout)
                                .catch { e ->
                                    when (e) {
                                        is TimeoutCancellationException -> {
                                            log("isMidJob: timeout waiting for status update, assuming still midjob")
                                            // Only a timeout turns into true, and every other
                                            // error is rethrown. Then take(1) ends the inner flow,
                                            // so each true flag adds at most one decision.
                                            emit(true)
                                        }

                                        else -> throw e
                                    }
                                }
                                .take(1)
                            emitAll(isTraining)
                        }
                    }
                }
                // The chosen branch keeps emitting until a new map value cancels it.
                emitAll(midJobFlow)
            }
            .logLifecycle("IsMidjobProvider")
            .flowOn(scopeHolder.io())
            .observe(scopeHolder.screenScope()) {
                log("isMidJob = $it")
                // Each decision overwrites the state; the map-null branch can later replace its
                // initial true with the training flag.
                _isMidJob.value = it
            }
    }

    val isMidJob: StateFlow<Boolean?> = _isMidJob

    /**
     * Nothing is logged when primelogger is null.
     */
    private fun log(msg: String) = primelogger?.d("IsMidjobProvider-$id", msg)
}
