/*
 * Publishes whether a mission can start for the current asset, the reason it is blocked, and the
 * robot's training readiness, each as a state flow in which null means not yet known. Nothing is
 * published until fetch is called. fetch runs two coroutine jobs in the screen scope. The first
 * follows the asset id and, for each non-null id, combines the repository's can-start result with
 * the robot status. The second maps the asset status provider's robot status to training
 * readiness.
 */
package com.ixvetix.primemodels.dataproviders

import com.ixvetix.data.maps.datamodels.RobotStatus.isNotOnFloorError
import com.ixvetix.home.datarepository.MissionRepository
import com.ixvetix.home.screens.DisabledFunctionalityReason
import com.ixvetix.home.util.debounceEmitFirst
import com.ixvetix.home.util.observe
import com.ixvetix.primemodels.common.primelogger
import com.ixvetix.primemodels.common.scope.ScreenScopeHolder
import com.ixvetix.primemodels.common.scope.logLifecycle
import com.ixvetix.primemodels.common.statusresolver.MapCreationReadiness
import com.ixvetix.primemodels.common.statusresolver.trainingReadiness
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

class CanStartMissionDataProvider @Inject constructor(
    private val missionRepository: MissionRepository,
    private val assetDataProvider: AssetDataProvider,
    private val assetStatusProvider: AssetStatusProvider,
    private val scopeHolder: ScreenScopeHolder
) {

    /**
     * Both job references are read and replaced inside the synchronized fetch, and the marker
     * makes each write visible to other threads.
     */
    @Volatile
    private var job: Job? = null
    @Volatile
    private var jobTraining: Job? = null

    /**
     * Identity hash of this instance, used only to tag log lines so separate instances can be told
     * apart.
     */
    private val id = System.identityHashCode(this)
    private val _canStartMission = MutableStateFlow<Result<Boolean>?>(null)
    val canStartMission: StateFlow<Result<Boolean>?> = _canStartMission

    private val _canStartMissionReason = MutableStateFlow<Result<DisabledFunctionalityReason>?>(null)
    val canStartMissionReason: StateFlow<Result<DisabledFunctionalityReason>?> = _canStartMissionReason

    private val _trainingReadiness = MutableStateFlow<MapCreationReadiness?>(null)
    val trainingReadiness: StateFlow<MapCreationReadiness?> = _trainingReadiness

    init {
        log("Created CanStartMissionDataProvider instance $id, assetDataProvider = ${System.identityHashCode(assetDataProvider)}")
    }

    @Synchronized
    fun fetch(forceRefresh: Boolean = false) {
        // While the mission job is active, a repeat call does nothing unless forceRefresh is set.
        // In that case the training job is not restarted either.
        if (job?.isActive == true && !forceRefresh) return
        if (forceRefresh) {
            log("FlowLifecycle: Forcing refresh can start mission")
        }
        // The old pipeline is cancelled and both outputs are reset, so callers never see a result
        // left over from a previous run.
        job?.cancel()
        _canStartMission.value = null
        _canStartMissionReason.value = null
        job = assetDataProvider.assetIdState
            // Clear stale values whenever the asset changes
            .onEach {
                _canStartMission.value = null
                _canStartMissionReason.value = null
            }
            .filterNotNull()
            .flatMapLatest { assetId ->
                combine(
                    missionRepository.observeCanStartMissionResult(assetId),
                    assetDataProvider.robotStatusV2Flow(assetId)
                ) { canStartMissionResult, robotStatus ->
                    val notOnFloor = robotStatus?.getOrNull()?.let { it.isNotOnFloorError() } ?: false
                    // A repository success(true) with the robot reporting a not-on-floor error
                    // becomes success(false). A missing or failed robot status counts as on the
                    // floor. A repository failure passes through unchanged.
                    val canStartMission = canStartMissionResult.fold(
                        onSuccess = { Result.success(it && notOnFloor.not()) },
                        onFailure = { Result.failure(it) }
                    )
                    // The reason is derived from the vetoed result, so Unknown is returned both
                    // when a start is allowed and when it is blocked for a cause other than the
                    // floor.
                    val canStartMissionReason = canStartMission.fold(
                        onSuccess = {
                            Result.success(when {
                                it -> DisabledFunctionalityReason.Unknown
                                notOnFloor -> DisabledFunctionalityReason.PlaceOnFloor
                                else -> DisabledFunctionalityReason.Unknown
                            })
                        },
                        onFailure = { Result.failure(it) }
                    )

                    // Both values travel as one pair, so the collector updates the two flows
                    // together from the same combined emission.
                    canStartMission to canStartMissionReason
                }
            }
            .logLifecycle("CanStartMissionDataProvider.observeCanStartMission, id=$id")
            .flowOn(scopeHolder.io())
            .debounceEmitFirst()
            .onCompletion { log("complete") }
            .observe(scopeHolder.screenScope()) { (canStartMission, canStartMissionReason) ->
                _canStartMission.value = canStartMission
                _canStartMissionReason.value = canStartMissionReason

                log("Can start mission for asset ${assetDataProvider.assetIdState.value}: $canStartMission, reason: $canStartMissionReason")
            }

        // This job does not depend on the asset id flow, so it is restarted only by a fetch call
        // that passes the guard above.
        jobTraining?.cancel()
        _trainingReadiness.value = null
        // A null or failed robot status is published as null readiness.
        jobTraining = assetStatusProvider.robotStatusV2
            .map { it?.getOrNull()?.trainingReadiness() }
            .logLifecycle("CanStartMissionDataProvider.trainingReadiness, id=$id")
            .observe(scopeHolder.screenScope()) {
                _trainingReadiness.value = it
                log("Training readiness for asset ${assetDataProvider.assetIdState.value}: $it")
            }
    }

    /**
     * No logging happens when primelogger is null.
     */
    private fun log(msg: String) = primelogger?.d("CanStartMissionDataProvider-$id", msg)
}
