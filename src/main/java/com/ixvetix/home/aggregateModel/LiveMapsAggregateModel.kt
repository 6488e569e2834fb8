/*
 * Follows which live-map-capable assets are currently in a mission and relays live map updates for
 * each of them into one long-lived replaying flow per asset. start() watches the active assets and
 * their status, then compares the set of assets in a mission with the observers already running,
 * calling stopObserving and startObserving while holding flowsMutex. startObserving follows the
 * asset's mission id, switches to that mission's live map stream, keeps the robot pose from
 * earlier updates, retries on failure and pushes each map into liveMaps. observeLiveMap hands out
 * the liveMaps flow, which neither stop() nor stopObserving removes, so subscribers keep the last
 * map and receive new ones when the asset starts another mission.
 */
package com.ixvetix.home.aggregateModel

import com.ixvetix.common.logging.Log
import com.ixvetix.data.maps.datamodels.RobotStatus.isInMission
import com.ixvetix.home.datarepository.AssetRepository
import com.ixvetix.home.datarepository.MissionRepository
import com.ixvetix.home.datarepository.P2MapRepositoryCachedImpl
import com.ixvetix.home.di.AppScope
import com.ixvetix.home.screens.util.AssetStateModel
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2LiveMap
import com.ixvetix.primemodels.dataproviders.LiveMapsProvider
import com.ixvetix.primemodels.dataproviders.shortDescription
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.flow.runningFold
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

// =============================================================================
// == Live Maps aggregate model ================================================
// =============================================================================

private const val DELAY_BETWEEN_RETRIES_MS: Long = 1000
/**
 * With the check attempt < MAX_RETRY_COUNT, attempts 0 and 1 are retried, so a failing stream runs
 * at most three times in all.
 */
private const val MAX_RETRY_COUNT = 2

/**
 * The tag carries the instance id so that log lines from different instances can be told apart.
 */
private fun log(id: Int, msg: String) = Log.getGlobalLogger().d("LiveMapsAggregateModel-$id", msg)
private fun error(id: Int, msg: String) = Log.getGlobalLogger().e("LiveMapsAggregateModel-$id", msg)

@OptIn(ExperimentalCoroutinesApi::class)
@AppScope
class LiveMapsAggregateModel @Inject constructor(
    private val assetsRepository: AssetRepository,
    private val missionRepository: MissionRepository,
    internal val mapRepository: P2MapRepositoryCachedImpl,
    internal val assetsModel: AssetStateModel,
    private val dispatcher:CoroutineDispatcher = Dispatchers.Default,
) : LiveMapsProvider {

    // Used only to tag this instance's log lines.
    private val id = System.identityHashCode(this)
    // Keys are the assets that currently have a running observer; start() uses the presence of a
    // key to decide whether to start or stop one, and this map is kept in step with flowScopes.
    internal val flows: MutableMap<String, SharedFlow<P2LiveMap>> = ConcurrentHashMap()
    // Each scope owns the shareIn collection of one asset, so cancelling it stops that asset's
    // upstream stream.
    private val flowScopes: MutableMap<String, CoroutineScope> = ConcurrentHashMap()

    /**
     * Robot Id to Live Maps map
     * Scoped as AppScope so it will never clear the object
     */
    private val liveMaps: MutableMap<String, MutableSharedFlow<P2LiveMap>> = ConcurrentHashMap()

    // Makes the comparison in start() and the recovery path run one at a time, so the check on
    // flows and the start or stop that follows cannot interleave.
    internal val flowsMutex = Mutex()

    internal fun log(msg: String) {
        log(id, msg)
    }

    internal fun error(msg: String) {
        error(id, msg)
    }


    override fun start(scope: CoroutineScope) {
        log("Starting service")
        val flow = assetsRepository
            .observeActiveAssets()
            .map {
                log("Active assets: ${it}")
                // For each asset this suspends until its view flow yields a non-null value, so the
                // list is emitted only after every asset has reported its view.
                it.filter {
                    // Support only live maps capable assets
                    assetsModel.assetViewFlow(it).filterNotNull().first().supportsLiveMap()
                }
            }
            .distinctUntilChanged() // evaluate only if the list has changed
            .transformLatest { list ->
                log("Active assets supporting live maps: ${list}")

                // Each asset becomes a flow of its own id while it is in a mission, and null
                // otherwise.
                val assetFlows: List<Flow<String?>> = list.map { assetId ->
                    assetsModel
                        .assetStatusV2Flow(assetId)
                        .mapNotNull { it?.getOrNull() } // takes only a valid value
                        .map {
                            log("Asset  state: ${it.robotState}")
                            it.isInMission() // shape into in mission flag
                        }
                        .distinctUntilChanged() // evaluates only if status changes
                        .map { isInMission ->
                            log("Asset  $assetId is in mission: $isInMission")
                            if (isInMission) assetId else null
                        }
                }

                // An empty list emits an empty array directly, so the collector still sees that no
                // asset is in a mission and stops any old observers. Otherwise combine yields one
                // entry per asset in list order, e.g. ["a", null] when only a is in a mission, and
                // transformLatest drops the old combine when the asset list changes.
                if (assetFlows.isEmpty()) emit(emptyArray<String?>()) else emitAll(combine(assetFlows) { assetIds ->
                    assetIds
                })
            }
            .distinctUntilChanged()

        scope.launch(dispatcher) {
            try {
                flow
                    .catch { error("Flow error: $it"); throw it }
                    .collect { inMissionAssets ->
                        log("Collected assets in mission: ${inMissionAssets.filterNotNull()}")
                        flowsMutex.withLock {
                            // Example: flows has keys {a, b} and the array is [a, null, c]; b is
                            // stopped and c is started, while a keeps its running observer.
                            val finishedMission =
                                flows.keys.filter { it !in inMissionAssets }
                            log("Finished keys: $finishedMission")
                            finishedMission.forEach {
                                stopObserving(it)
                            }
                            inMissionAssets.filterNotNull().forEach { assetId ->
                                if (!flows.containsKey(assetId)) {
                                    startObserving(assetId)
                                }
                            }
                        }
                    }
            } catch (e: Exception) {
                // The catch above logs the error and rethrows it, so any failure ends up here and
                // every observer is torn down.
                error("Failed to observe assets in mission: ${e.message}")
                flowsMutex.withLock {
                    flows.keys.toSet().forEach { stopObserving(it) }
                }
            }
        }
    }

    // Clears the observers but leaves liveMaps, so existing subscribers keep the last replayed
    // map; the collector launched by start() lives in the caller's scope and is not cancelled
    // here.
    override fun stop() {
        log("LiveMapsAggregateModel stopped - all flows cleared")
        flowScopes.forEach { (_, scope) ->
            scope.cancel()
        }
        flowScopes.clear()
        flows.clear()
    }

    override suspend fun observeLiveMap(assetId: String): Flow<P2LiveMap> {
        // The flow is created if it is absent, so a caller can subscribe before the asset enters a
        // mission.
        return getSharedFlow(assetId)
    }

    internal fun stopObserving(assetId: String) {
        log("Stop observing flow for $assetId")

        // Cancelling the scope ends the shareIn collection; the asset's liveMaps flow stays,
        // holding its last map.
        flowScopes[assetId]?.cancel()
        flowScopes.remove(assetId)
        flows.remove(assetId)
    }

    internal suspend fun startObserving(assetId: String): SharedFlow<P2LiveMap> {
        // The scope has no parent job, so only stop() or stopObserving can cancel it, not the
        // scope passed to start().
        val scope = CoroutineScope(dispatcher + SupervisorJob())
        flowScopes[assetId] = scope

        log("Starting observing for: $assetId")
        // The third component of the mission status is used as the mission id; the live map stream
        // is switched only when the id changes, and transformLatest cancels the previous mission's
        // stream.
        val flow = missionRepository
            .observeMissionStatus(assetId)
            .map { (_, _, missionId) -> missionId.toString() }
            .distinctUntilChanged()
            .transformLatest { missionId ->
                log("Observing live map for asset: $assetId, mission: $missionId")
                emitAll(
                    mapRepository
                        .observeLiveMap(
                            assetId,
                            missionId,
                        )
                        .runningFold(P2LiveMap()) { map, newMap ->
                            log("Received live map update for asset: $assetId, mission: $missionId, map: ${newMap.shortDescription}")
                            // for live maps, ensure that we keep robot location if the new map data has no info
                            newMap.copy(
                                robotPosition = newMap.robotPosition
                                    ?: map.robotPosition,
                                robotOrientation = newMap.robotOrientation
                                    ?: map.robotOrientation,
                            )
                        }
                )
            }
            .retryWhen { cause, attempt ->
                if (attempt < MAX_RETRY_COUNT) {
                    log("Caught exception: $cause. Retrying in 1000 ms (attempt ${attempt + 1})...")
                    delay(DELAY_BETWEEN_RETRIES_MS)
                    true // Retry
                } else {
                    log("Caught exception: $cause. Max retry attempts reached. No more retries.")
                    false // Stop retrying
                }
            }
            .catch { e -> error("Cannot start observing live map: ${e.message}") }
            .onStart { log("Started observing live map for asset: $assetId") }
            .onCompletion {
                log("Completed: $it")
            }
            .onEach {
                // Every map is relayed into the long-lived flow; because shareIn starts eagerly,
                // this happens even when nothing collects flows.
                getSharedFlow(assetId).emit(it)
            }
            .shareIn(scope, SharingStarted.Eagerly, 1)
        flows[assetId] = flow
        log("Started observing flow for asset: $assetId, flow id: ${System.identityHashCode(flow)}")
        return flow
    }

    /**
     * Return mutable shared flow for requested asset id.
     */
    private fun getSharedFlow(
        assetId: String,
    ): MutableSharedFlow<P2LiveMap> {
        // With replay 1 and DROP_OLDEST, emit never suspends; late subscribers get the latest map
        // and slow ones skip to newer maps.
        return liveMaps.getOrPut(assetId) {
            MutableSharedFlow(
                replay = 1,
                onBufferOverflow = BufferOverflow.DROP_OLDEST,
            )
        }
    }
}
