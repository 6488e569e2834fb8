package com.ixvetix.primemodels.dataproviders

import com.ixvetix.data.maps.datamodels.RobotStatus.RobotStatusV2
import com.ixvetix.data.maps.datamodels.RobotStatus.isInMission
import com.ixvetix.data.maps.datamodels.RobotStatus.isInTrainingMission
import com.ixvetix.data.maps.datamodels.RobotStatus.isNotInMission
import com.ixvetix.data.mission.AssetMissionHistoryItem
import com.ixvetix.home.datarepository.AssetHistoryDataRepository
import com.ixvetix.home.datarepository.P2MapRepositoryCached
import com.ixvetix.home.datarepository.p2MapIdentifier
import com.ixvetix.home.di.AppScope
import com.ixvetix.home.screens.util.AssetStateModel
import com.ixvetix.home.screens.util.MapStatus
import com.ixvetix.home.spacecreatemap.UnnamedMapNameGenerator
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2MapIdentifier
import com.ixvetix.irobotui.util.appText
import com.ixvetix.primemodels.common.primelogger
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

/**
 * Tracks mission completion for assets by observing mission status transitions.
 * Emits events when missions complete for all observed assets.
 *
 * Detection strategy:
 * - Observe assetStatusV2Flow to detect when robotState changes from in-mission to not-in-mission
 * - When a mission completes, detect the new data in respective repositories:
 *   - Regular missions: new AssetMissionHistoryItem
 *   - Training missions: new map IDs in active versions
 */
@AppScope
class MissionCompletionTracker @Inject constructor(
    private val assetStateModel: AssetStateModel,
    private val historyRepository: AssetHistoryDataRepository,
    private val mapsRepository: P2MapRepositoryCached,
    private val mapsStateModel: MapsStateModel,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    /**
     * Used only to tag log lines, so messages from different instances can be told apart.
     */
    private val id = System.identityHashCode(this)

    init {
        log("Created MissionCompletionTracker instance $id")
    }

    /**
     * With replay 0, events emitted while nothing collects are lost. With collectors, emit
     * suspends once 10 events wait behind the slowest one, which pauses polling for that asset.
     */
    private val _missionCompletionEvents = MutableSharedFlow<MissionCompletionEvent>(
        replay = 0,
        extraBufferCapacity = 10
    )
    val missionCompletionEvents: SharedFlow<MissionCompletionEvent> = _missionCompletionEvents

    private val missionResultAwaitingStates = MutableStateFlow(emptyMap<String, MissionResultAwaitingState>())

    @Volatile
    private var monitoringJob: Job? = null
    private val assetMissionStates = ConcurrentHashMap<String, MissionState>()
    /**
     * One mutex per asset ID, created on the first poll and never removed.
     */
    private val pollingMutexes = ConcurrentHashMap<String, Mutex>()

    companion object {
        // The first attempt runs without delay, so 15 attempts 2 seconds apart give up after about
        // 28 seconds of waiting plus query time, without an event.
        private const val POLL_COUNT_AFTER_IDLE = 15
        private val POLL_INTERVAL = 2.seconds // 2 seconds wait between poll attempts

    }

    /**
     * Tracks mission state for each asset
     */
    sealed interface MissionState {
        object Idle : MissionState

        /**
         * Regular mission state with baseline mission ID and starting map ID captured at start.
         * These are used to detect when NEW data becomes available after the mission completes.
         *
         * @param startTime Time when mission started
         * @param baselineMissionId Mission item ID at mission start (used to detect new mission history)
         * @param mapId Current map ID when mission started (from currentP2MapId).
         *              Populated from RobotStatusV2 at start time, or when the mission ends
         *              if currentP2MapId was not yet available at start.
         */
        data class InRegularMission(
            val startTime: Long,
            val baselineMissionId: String?,
            val mapId: String?,
        ) : MissionState

        /**
         * Training mission state with baseline map IDs captured at start
         * Compared against on completion to find NEW map IDs
         */
        data class InTrainingMission(
            val startTime: Long,
            val baselineMapIds: Set<String>,
        ) : MissionState

        object Unknown : MissionState
    }

    /**
     * Start monitoring missions for all observed assets
     */
    fun start(scope: CoroutineScope) {
        // Only an active job blocks a restart. After the job finishes or is cancelled, start
        // launches a new one.
        if (monitoringJob?.isActive == true) {
            log("Already monitoring")
            return
        }

        log("Starting mission completion monitoring")

        // Start monitoring task on the given scope
        monitoringJob = scope.launch(dispatcher) {
            // Each emission here is the list of asset IDs, each tracked at the same time.
            // flatMapLatest cancels tracking of the previous list, including any polling in
            // progress. Re-emitting an ID restarts its status history, which makes its first
            // in-mission status a cold start again.
            assetStateModel.assetsIds.flatMapLatest { (_, assetIds) ->
                assetIds.map { assetId -> trackAsset(assetId) }.merge()
            }.collect {

            }
        }
    }

    /**
     * Stop all monitoring
     */
    fun stop() {
        log("Stopping mission completion monitoring")
        monitoringJob?.cancel()
        monitoringJob = null
        // Only the awaiting states are cleared. assetMissionStates, the polling mutexes and the
        // emitted-ID sets keep their entries.
        missionResultAwaitingStates.value = emptyMap()

    }
    /**
     * Assets with no entry report Idle. distinctUntilChanged drops repeats of the same state.
     */
    internal fun missionResultAwaitingState(assetId: String): Flow<MissionResultAwaitingState> =
        missionResultAwaitingStates
            .map { states -> states[assetId] ?: MissionResultAwaitingState.Idle }
            .distinctUntilChanged()

    /**
     * Built for every status update. capturedMissionState is set only when leftMission is true.
     */
    internal data class StatusTransition(
        val current: RobotStatusV2,
        val previous: RobotStatusV2?,
        val enteredMission: Boolean,        // Either started new mission OR status is in mission (for cold start)
        val leftMission: Boolean,           // Was in mission, now not in mission
        val isTraining: Boolean,            // Current status is training mission
        val isRegularMission: Boolean,      // Current status is regular mission (not training)
        val isColdStart: Boolean,           // First emission with mission status (app restart)
        val capturedMissionState: MissionState? = null  // Captured mission state when leftMission=true
    )

    /**
     * Track mission state changes for a single asset
     * Uses flatMapLatest to ensure each asset's tracking runs sequentially
     */
    internal fun trackAsset(assetId: String): Flow<Unit> {
        // onEach runs before the leftMission filter, so a new mission's baseline is recorded even
        // though only completions reach polling. enteredMission and leftMission are never both
        // true for one transition. The flatMapLatest below cancels polling for an earlier
        // completion when a newer one arrives, and the cancelled flow still runs its finally
        // block.
        return observeStatusTransitions(assetId)
            .onEach { transition ->
                if (transition.enteredMission) {
                    // Mission started (either mid-mission or at app start)
                    val missionState = when {
                        transition.isTraining -> {
                            // Training mission: capture baseline map IDs
                            val baselineMapIds = captureBaselineMapIds(assetId)
                            val source = if (transition.isColdStart) "inherited (cold start)" else "entered"
                            log("Asset $assetId $source training with baseline map IDs: $baselineMapIds")
                            MissionState.InTrainingMission(
                                startTime = System.currentTimeMillis(),
                                baselineMapIds = baselineMapIds
                            )
                        }

                        transition.isRegularMission -> {
                            // Regular mission: capture baseline mission ID for detecting new mission history
                            val baselineMissionId = captureBaselineMissionId(assetId)
                            // Blank IDs are stored as null so withMissionMapId can still fill in
                            // the map ID when the mission ends.
                            val mapId = transition.current.currentP2MapId?.takeIf { it.isNotBlank() }
                            val source = if (transition.isColdStart) "inherited (cold start)" else "entered"
                            log("Asset $assetId $source regular mission with baseline ID: $baselineMissionId and mapId: $mapId")
                            MissionState.InRegularMission(
                                startTime = System.currentTimeMillis(),
                                baselineMissionId = baselineMissionId,
                                mapId = mapId
                            )
                        }

                        else -> MissionState.Unknown
                    }

                    // Overwrites any earlier state for the asset, including one left from a
                    // mission whose completion was never polled.
                    assetMissionStates[assetId] = missionState
                    // Clears an awaiting state left over from earlier polling once a new mission
                    // begins.
                    updateMissionResultAwaitingState(assetId, MissionResultAwaitingState.Idle)
                    log("Asset $assetId mission state: $missionState")
                }
            }
            .filter { transition -> transition.leftMission }  // Only process completion events
            // Use flatMapLatest to cancel previous polling if new completion arrives for same asset
            .flatMapLatest { transition ->
                // Poll until completion is detected, try 15 times with 2 seconds interval
                pollForCompletion(assetId, transition.capturedMissionState)
            }
    }

    /**
     * Poll repositories until completion is detected, then emit event.
     */
    internal fun pollForCompletion(assetId: String, capturedState: MissionState?): Flow<Unit> = flow {
        // Prevent concurrent polling for the same asset
        val mutex = pollingMutexes.computeIfAbsent(assetId) { Mutex() }
        // tryLock does not suspend. A second poller for the same asset returns before the try
        // block, so it neither resets the state nor unlocks a mutex it does not hold, and it emits
        // nothing.
        if (!mutex.tryLock()) {
            log("Asset $assetId already polling, skipping duplicate")
            return@flow
        }

        // Null, Idle and Unknown captured states are not polled. The finally block still resets
        // the asset to Idle.
        try {
            log("Starting polling for $assetId, captured mission state: $capturedState")

            // Emit completion state for capturedMissionState which basically LeftMission
            if (capturedState != null && capturedState != MissionState.Idle && capturedState != MissionState.Unknown) {
                // Published before the first attempt so observers see the awaiting state for the
                // whole polling window.
                updateMissionResultAwaitingState(assetId, capturedState.toMissionResultAwaitingState())
                var attemptCount = 0
                while (attemptCount < POLL_COUNT_AFTER_IDLE) {
                    if (attemptCount > 0) {
                        delay(POLL_INTERVAL.inWholeMilliseconds)
                    }

                    attemptCount++
                    val result = when (capturedState) {
                        is MissionState.InTrainingMission -> checkTrainingCompletion(
                            assetId, capturedState.baselineMapIds
                        )

                        is MissionState.InRegularMission -> checkMissionCompletion(
                            assetId, capturedState.baselineMissionId
                        )

                        else -> PollResult.NoNewData
                    }

                    log("Asset $assetId poll attempt $attemptCount/$POLL_COUNT_AFTER_IDLE: $result")

                    when (result) {
                        PollResult.Success -> {
                            log("Asset $assetId: completion detected, stopping poll")
                            break
                        }

                        PollResult.NoNewData -> {
                            log("Asset $assetId: no new data, stopping poll")
                            break
                        }

                        // Only this result keeps the loop going. Once attempts run out the loop
                        // ends without emitting a completion.
                        PollResult.NotYetAvailable -> {
                            log("Asset $assetId: data not yet available, will retry if attempts remain")
                        }
                    }
                }
            } else {
                log("Asset $assetId has no valid mission state to poll for, stopping")
                // Returning inside try still runs the finally block, but it skips emit(Unit).
                return@flow
            }
        } finally {
            // Reset to Idle after polling completes, unless a newer mission has already started
            assetMissionStates.compute(assetId) { _, state ->
                val startedLater = when (state) {
                    is MissionState.InRegularMission ->
                        state.startTime != (capturedState as? MissionState.InRegularMission)?.startTime
                    is MissionState.InTrainingMission ->
                        state.startTime != (capturedState as? MissionState.InTrainingMission)?.startTime
                    else -> false
                }
                if (startedLater) state else MissionState.Idle
            }
            updateMissionResultAwaitingState(assetId, MissionResultAwaitingState.Idle)
            log("Asset $assetId: polling complete, state cleared to Idle")
            // Unlocked last, so the reset to Idle happens while the lock is still held.
            mutex.unlock()
        }

        // Reached whether or not completion was detected. The collector in start() discards the
        // value.
        emit(Unit)
    }

    /**
     * Capture baseline map IDs when mission starts
     * These will be compared against when mission completes
     */
    private suspend fun captureBaselineMapIds(assetId: String): Set<String> {
        return try {
            // last() suspends until the repository flow completes and throws
            // NoSuchElementException if it emits nothing. That and any other exception give an
            // empty baseline.
            val mapsResult =
                mapsRepository.observeActiveVersions(assetId).last().also { result ->
                    mapsStateModel.updateActiveVersions(assetId, result)
                }

            val activeVersions = mapsResult.getOrNull() ?: emptyList()
            // Keys combine ID and version, e.g. id "abc" with version 2 gives "abc_2", so a new
            // version of an existing map counts as a new map.
            val mapIds = activeVersions.map { "${it.id}_${it.version}" }.toSet()

            log("Asset $assetId: captured baseline map IDs = $mapIds")
            mapIds
        } catch (e: Exception) {
            log("Asset $assetId: failed to capture baseline map IDs: ${e.message}")
            // With an empty baseline every active map counts as new at completion, so the first
            // active version is reported.
            emptySet()
        }
    }

    /**
     * Capture baseline mission ID when regular mission starts
     * This will be compared against when mission completes to detect new mission history
     */
    private suspend fun captureBaselineMissionId(assetId: String): String? {
        return try {
            val historyResult = historyRepository.observeHistory(assetId).last()
            // Only the first history item is kept. Null means no history, and then any history
            // item found at completion counts as new.
            val baseLineMissionId = historyResult.getOrNull()?.missionHistoryList?.firstOrNull()?.missionUid

            log("Asset $assetId: captured baseline mission ID = $baseLineMissionId")
            baseLineMissionId
        } catch (e: Exception) {
            log("Asset $assetId: failed to capture baseline mission ID: ${e.message}")
            null
        }
    }

    /**
     * Observe status updates and emit a transition event for each one, compared against the previous status.
     * The first in-mission status is flagged as a cold start (app restart scenario).
     */
    private fun observeStatusTransitions(assetId: String): Flow<StatusTransition> {
        // scan seeds with null, which filterNotNull drops. previousTransition is null only for the
        // first status, so that status counts as a cold start when it is in a mission, and it also
        // sets enteredMission.
        return assetStateModel.assetStatusV2Flow(assetId)
            .mapNotNull { it?.getOrNull() }
            .scan<RobotStatusV2, StatusTransition?>(null) { previousTransition, current ->
                log("current status for $assetId: isInMission=${current.isInMission()}, robotState=${current.robotState}, isNotInMission=${current.isNotInMission()}")

                val previous = previousTransition?.current
                // E.g. previous status in mission and current not: leftMission is true and
                // enteredMission is false.
                val leftMission = !current.isInMission() && previous != null && previous.isInMission()
                val enteredMission = current.isInMission() && (previous == null || !previous.isInMission())
                val isColdStart = (previousTransition == null) && current.isInMission()

                // Capture the completing mission state when leftMission=true for immediate access by pollForCompletion.
                val capturedMissionState =
                    if (leftMission) {
                        // The state is captured here, when the mission ends, because the finally
                        // block in pollForCompletion later resets assetMissionStates to Idle. A
                        // regular mission whose start status had no map ID takes the map ID of the
                        // last in-mission status. A missing entry yields null, and polling then
                        // stops at once.
                        assetMissionStates[assetId]?.withMissionMapId(previous?.currentP2MapId)
                    } else {
                        null
                    }

                StatusTransition(
                    current = current,
                    previous = previous,
                    enteredMission = enteredMission,
                    leftMission = leftMission,
                    isTraining = current.isInTrainingMission(),
                    isRegularMission = current.isInMission() && !current.isInTrainingMission(),
                    isColdStart = isColdStart,
                    capturedMissionState = capturedMissionState
                )
            }
            .filterNotNull()
    }

    /**
     * Check if training mission completion is detected for the asset.
     * Returns [PollResult.Success] if a new map ID was detected and emitted,
     * [PollResult.NoNewData] if the new map was already emitted,
     * [PollResult.NotYetAvailable] if no new map is found yet or the check failed.
     */
    private suspend fun checkTrainingCompletion(
        assetId: String,
        baselineMapIds: Set<String>
    ): PollResult {
        return try {
            // Query repository for new map IDs
            val mapsResult =
                mapsRepository.observeActiveVersions(assetId).last().also { result ->
                    mapsStateModel.updateActiveVersions(assetId, result)
                }

            val activeVersions = mapsResult.getOrNull() ?: emptyList()
            // Kept as a list, so its size is compared with the baseline set size below.
            val currentMapIds = activeVersions.map { "${it.id}_${it.version}" }

            log("Asset $assetId: comparing maps - current count: ${currentMapIds.size}, baseline count: ${baselineMapIds.size}")

            // Find NEW map IDs that weren't in the baseline
            val newMapIds = activeVersions.filter { mapIdentifier ->
                val mapIdKey = "${mapIdentifier.id}_${mapIdentifier.version}"
                mapIdKey !in baselineMapIds
            }

            // All three branches retry. Only a key missing from the baseline can end polling
            // early.
            if (newMapIds.isEmpty()) {
                // New map was expected but not found yet
                // Check if count increased (which would indicate data is coming)
                when {
                    currentMapIds.size == baselineMapIds.size -> {
                        // Same count - definitely not available yet
                        log("Training completed but new map not yet available for $assetId (${currentMapIds.size} vs ${baselineMapIds.size})")
                        PollResult.NotYetAvailable
                    }
                    currentMapIds.size < baselineMapIds.size -> {
                        // Count decreased - unexpected, but allow retry
                        log("Asset $assetId: WARNING - map count decreased from ${baselineMapIds.size} to ${currentMapIds.size}")
                        PollResult.NotYetAvailable
                    }
                    else -> {
                        // Count increased but we couldn't identify the new map ID
                        // This shouldn't happen, but let's let polling retry
                        log("Asset $assetId: WARNING - map count increased but no new maps identified")
                        PollResult.NotYetAvailable
                    }
                }
            } else {
                // Found new map IDs
                // Multiple new maps possible; the first one is used
                val newMapId = newMapIds.first()
                log(
                    "New map detected for $assetId: ${newMapId.id}_${newMapId.version} " +
                        "(${newMapIds.size} new maps total)"
                )
                // The active-version count is passed on to name the new map.
                val completionEmitted = emitTrainingCompletion(assetId, newMapId, currentMapIds.size)
                return if (completionEmitted) PollResult.Success else PollResult.NoNewData
            }
        } catch (e: Exception) {
            log("Error checking training completion for $assetId: ${e.message}")
            PollResult.NotYetAvailable
        }
    }

    /**
     * Check if regular mission completion is detected for the asset.
     * Returns [PollResult.Success] if mission history item has changed and was emitted,
     * [PollResult.NoNewData] if it was already emitted, [PollResult.NotYetAvailable] if new data not found yet.
     *
     * Detection logic: Compares current mission history item ID with baseline ID captured at mission start.
     * A new mission's completion is indicated by a NEW history item ID that wasn't there before.
     *
     * When a change is detected, a mission completion event is emitted.
     */
    private suspend fun checkMissionCompletion(
        assetId: String,
        baselineMissionId: String?
    ): PollResult {
        return try {
            // Observe mission history from repository
            val historyResult = historyRepository.observeHistory(assetId).last()

            val historyItem = historyResult.getOrNull()?.missionHistoryList?.firstOrNull()
            val currentMissionId = historyItem?.missionUid

            log("Asset $assetId: comparing mission IDs - current: $currentMissionId, baseline: $baselineMissionId")

            when {
                historyItem == null -> {
                    log("Asset $assetId: no history item available yet")
                    PollResult.NotYetAvailable
                }
                // A null baseline with a non-null current ID falls to the else branch, so the
                // first history item ever seen counts as a new mission.
                currentMissionId == baselineMissionId -> {
                    log("Mission completed but new history not yet available for $assetId")
                    PollResult.NotYetAvailable
                }
                else -> {
                    // Different mission history item = new mission completed
                    log("New mission detected for $assetId: $currentMissionId (was $baselineMissionId)")
                    val completionEmitted = emitMissionCompletion(assetId, historyItem)
                    return if (completionEmitted) PollResult.Success else PollResult.NoNewData
                }
            }
        } catch (e: Exception) {
            log("Error checking mission completion for $assetId: ${e.message}")
            PollResult.NotYetAvailable
        }
    }

    /**
     * Emit mission completion event with the mission item, once per mission ID.
     */
    private suspend fun emitMissionCompletion(
        assetId: String,
        historyItem: AssetMissionHistoryItem
    ): Boolean {
        val missionIdKey = historyItem.missionUid

        // Check if this mission was already emitted
        val alreadyEmitted =
            emittedMissionIds.computeIfAbsent(assetId) { ConcurrentHashMap.newKeySet() }
                .add(missionIdKey)

        // add returns true only when the ID was not in the set yet, so a true alreadyEmitted means
        // this is the first emission for that ID. False makes the caller return NoNewData, which
        // ends polling.
        if (!alreadyEmitted) {
            log("Asset $assetId: mission $missionIdKey already emitted, skipping duplicate")
            return false
        }

        val completionTimestamp = System.currentTimeMillis()
        val event = MissionCompletionEvent.Mission(
            timestamp = completionTimestamp,
            assetId = assetId,
            missionId = missionIdKey,
            historyItem = historyItem,
            mapId = historyItem.p2MapIdentifier(assetId).id
        )
        log("Emitting regular completion: $event")
        // May suspend while the buffer is full, with the polling mutex still held.
        _missionCompletionEvents.emit(event)
        return true
    }


    // Track emitted mission/map IDs to ensure only one event per completion
    private val emittedMissionIds = ConcurrentHashMap<String, MutableSet<String>>()
    /**
     * These per-asset sets are only ever added to. stop() does not clear them, so an ID emitted
     * before a restart is still suppressed afterwards.
     */
    private val emittedMapIds = ConcurrentHashMap<String, MutableSet<String>>()

    /**
     * Emit training completion event
     */
    private suspend fun emitTrainingCompletion(
        assetId: String,
        newMapId: P2MapIdentifier,
        totalMapCount: Int
    ): Boolean {
        val mapIdKey = "${newMapId.id}_${newMapId.version}"

        // Check if this map ID was already emitted
        val alreadyEmitted = emittedMapIds.computeIfAbsent(assetId) { ConcurrentHashMap.newKeySet() }
            .add(mapIdKey)

        // Same rule as for missions: add returns true only on the first emission of this key.
        if (!alreadyEmitted) {
            log("Asset $assetId: map $mapIdKey already emitted, skipping duplicate")
            return false
        }

        val timestamp = System.currentTimeMillis()
        // An empty name is used when appText() returns null.
        val newMapStatus = MapStatus.ReadyForReview(newMapId.id, newMapId.version, UnnamedMapNameGenerator.forCurrentPosition(totalMapCount).appText() ?: "")
        // Training mission finished. New map incorporated.
        val event = MissionCompletionEvent.Training(timestamp, assetId, newMapId, newMapStatus)
        log("Emitting training completion: $event")
        _missionCompletionEvents.emit(event)
        return true
    }

    private fun updateMissionResultAwaitingState(
        assetId: String,
        state: MissionResultAwaitingState
    ) {
        // update may rerun the lambda on contention, so it must stay free of side effects. An Idle
        // state is stored by removing the key, which missionResultAwaitingState maps back to Idle.
        missionResultAwaitingStates.update { current ->
            if (state == MissionResultAwaitingState.Idle) {
                current - assetId
            } else {
                current + (assetId to state)
            }
        }
    }

    /**
     * Idle and Unknown map to Idle, which removes the asset's entry.
     */
    private fun MissionState.toMissionResultAwaitingState(): MissionResultAwaitingState = when (this) {
        is MissionState.InRegularMission -> MissionResultAwaitingState.AwaitingHistory(mapId)

        is MissionState.InTrainingMission -> MissionResultAwaitingState.AwaitingTrainingMap

        MissionState.Idle,
        MissionState.Unknown -> MissionResultAwaitingState.Idle
    }

    /**
     * The start-time map ID wins. The end-of-mission ID is used only when none was captured at
     * start and it is not blank.
     */
    private fun MissionState.withMissionMapId(mapId: String?): MissionState = when (this) {
        is MissionState.InRegularMission ->
            if (this.mapId == null && !mapId.isNullOrBlank()) {
                copy(mapId = mapId)
            } else {
                this
            }

        is MissionState.InTrainingMission,
        MissionState.Idle,
        MissionState.Unknown -> this
    }

    internal fun log(msg: String) {
        primelogger?.d("MissionCompletionTracker-$id", msg)
    }
    private sealed interface PollResult {
        object Success : PollResult

        object NotYetAvailable : PollResult

        object NoNewData : PollResult
    }
}
