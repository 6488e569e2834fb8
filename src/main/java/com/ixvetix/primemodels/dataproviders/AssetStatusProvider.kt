/*
 * Tracks the robot status of whichever asset is currently selected and derives UI state from it.
 * fetch subscribes to the selected asset id and switches to that asset's status stream. It
 * publishes the status along with training and mid-job flags. A second collector joins each
 * published status with the current asset id and builds a mid-job card state through the status
 * resolver. Both collectors run in the screen scope, and every flow is reset to null whenever
 * fetch restarts them.
 */
package com.ixvetix.primemodels.dataproviders

import com.ixvetix.data.maps.datamodels.RobotStatus.RobotStatusV2
import com.ixvetix.data.maps.datamodels.RobotStatus.isInMission
import com.ixvetix.data.maps.datamodels.RobotStatus.isInTrainingMission
import com.ixvetix.data.maps.datamodels.RobotStatus.isPausedMissionByError
import com.ixvetix.home.midjob.MidJobUiState
import com.ixvetix.home.robotstatus.StatusResolver
import com.ixvetix.home.screens.util.AssetStateModel
import com.ixvetix.home.util.debounceEmitFirst
import com.ixvetix.home.util.observe
import com.ixvetix.primemodels.common.primelogger
import com.ixvetix.primemodels.common.analytics.MissionMapInfoTracker
import com.ixvetix.primemodels.common.scope.ScreenScopeHolder
import com.ixvetix.primemodels.common.scope.logLifecycle
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

class AssetStatusProvider @Inject constructor(
    private val assetDataProvider: AssetDataProvider,
    private val statusResolver: StatusResolver,
    private val scopeHolder: ScreenScopeHolder,
    private val assetsState: AssetStateModel,
) {

    /**
     * Identity hash that tags log lines and lifecycle labels, so logs from separate instances can
     * be told apart.
     */
    private val id = System.identityHashCode(this)

    init {
        log("Created AssetStatusProvider instance $id, assetDataProvider = ${System.identityHashCode(assetDataProvider)}")
    }

    /**
     * Null means no status yet for the current asset. It is set at every fetch and every time the
     * asset id emits.
     */
    private val _robotStatusV2 = MutableStateFlow<Result<RobotStatusV2>?>(null)
    val robotStatusV2: StateFlow<Result<RobotStatusV2>?> = _robotStatusV2

    /**
     * Remembers which asset id each status was fetched for, so the mid-job combine can reject a
     * status left over from a previously selected asset.
     */
    private val statusWithAssetId = MutableStateFlow<Pair<String, Result<RobotStatusV2>>?>(null)

    private val _midJobState = MutableStateFlow<Result<MidJobUiState>?>(null)
    internal val midJobState: StateFlow<Result<MidJobUiState>?> = _midJobState

    private val _isAssetTrainingMission = MutableStateFlow<Boolean?>(null)
    val isAssetTrainingMission: StateFlow<Boolean?> = _isAssetTrainingMission

    private val _isAssetMidJob = MutableStateFlow<Boolean?>(null)
    val isAssetMidJob: StateFlow<Boolean?> = _isAssetMidJob

    /**
     * Both jobs are swapped inside fetch and checked on the next call to decide whether to
     * restart.
     */
    @Volatile
    private var robotStatusV2Job: Job? = null

    @Volatile
    private var midJobStateJob: Job? = null

    @Synchronized
    fun fetch(forceRefresh: Boolean = false, assetStateRefresh: Boolean = false) {
        // Without forceRefresh, an active status job turns the call into a no-op. If there is no
        // job, or it finished or was cancelled, the collectors are rebuilt. With forceRefresh, the
        // old job is cancelled and replaced.
        if (robotStatusV2Job?.isActive == true && !forceRefresh) {
            return
        } else if (forceRefresh) {
            log("FlowLifecycle: Forcing refresh asset status")
        }
        // Clearing first means observers see null while loading instead of data from the old
        // subscription.
        _robotStatusV2.value = null
        statusWithAssetId.value = null
        _midJobState.value = null
        _isAssetTrainingMission.value = null
        _isAssetMidJob.value = null
        robotStatusV2Job?.cancel()
        // Each asset id emission clears the status, and null ids are dropped. flatMapLatest
        // cancels the previous asset's stream when the id changes, so only the newest asset's
        // statuses get through, each tagged with its asset id.
        robotStatusV2Job = assetDataProvider.assetIdState
            .onEach { _robotStatusV2.value = null }
            .logLifecycle("AssetStatusProvider.assetIdState")
            .onEach { log("AssetStatusProvider.assetIdState=$it") }
            .filterNotNull()
            .flatMapLatest { assetId ->
                assetsState.assetStatusV2Flow(assetId)
                    .filterNotNull()
                    .onStart {
                        log("observeRobotStatusV2 started for asset $assetId")
                    }.onEach {
                        log("observeRobotStatusV2 emitted for asset $assetId: $it")
                    }
                    .logLifecycle("AssetStatusProvider.observeRobotStatusV2($assetId), id=$id")
                    .flowOn(scopeHolder.io())
                    .map { assetId to it }
            }
            .debounceEmitFirst()
            .observe(scopeHolder.screenScope()) { (statusAssetId, result) ->
                if (statusAssetId != assetDataProvider.assetIdState.value) return@observe
                // A failed result gives false for both flags rather than null. So null on these
                // flags means only that no status has arrived since the last reset.
                _isAssetTrainingMission.value = result.getOrNull()?.isInTrainingMission() ?: false
                _isAssetMidJob.value = result.getOrNull()?.isInMission() ?: false
                _robotStatusV2.value = result
                statusWithAssetId.value = statusAssetId to result
                // The asset id is the one the status was fetched for in the flatMapLatest lambda.
                val assetId: String? = statusAssetId
                if (assetId != null) {
                    // Only successful statuses are passed to the tracker. Failures are published
                    // but not tracked.
                    result.getOrNull()?.let { statusV2 ->
                        MissionMapInfoTracker.trackMidMissionDataIfChanged(assetId, statusV2)
                    }
                }
                log("Fetched robot status v2 for asset $assetId: $result")
            }

        // The refresh is launched in the screen scope, so fetch returns without waiting for it.
        if(assetStateRefresh) {
            log("FlowLifecycle: Forcing refresh asset state model")
            scopeHolder.screenScope().launch {
                assetsState.refresh()
            }
        }

        // Mid Job state
        midJobStateJob?.cancel()
        // Emits null while the status or asset id is unset or belong to different assets;
        // filterNotNull drops those, so midJobState keeps its last value until a complete pair arrives.
        midJobStateJob = combine(
            statusWithAssetId,
            assetDataProvider.assetIdState
        ) { statusWithId, assetId ->
            if (statusWithId == null || assetId == null || statusWithId.first != assetId) {
                // For example, a status tagged with asset A while the selected id is already B
                // yields null here.
                return@combine null
            }
            val robotStateV2Result = statusWithId.second
            // Result.map keeps a failure as a failure and turns a success into an (assetId,
            // status) pair.
            robotStateV2Result.map {
                assetId to it
            }
        }
            .filterNotNull()
            .map {
                // Success becomes a mid-job state through the suspending builder, and a failure is
                // passed on unchanged.
                it.fold(
                    onSuccess = { (assetId, statusV2) ->
                        Result.success(createMidJobState(assetId, statusV2))
                    },
                    onFailure = { error ->
                        Result.failure(error)
                    }
                )
            }
            .logLifecycle("AssetStatusProvider.midJobState, id=$id")
            .flowOn(scopeHolder.unlimited())
            .debounceEmitFirst()
            .observe(scopeHolder.screenScope()) { result ->
                _midJobState.value = result
                // The id is read when the state is published, not carried along with the result.
                val assetId = assetDataProvider.assetIdState.value
                log("Created mid job state for asset $assetId: $result")
            }
    }

    /**
     * Asks the resolver for display text under the "midjob_status_card" context. It takes buttons,
     * using an empty list when there are none, uses the raw robot state as the status code, and
     * sets hasError from the paused-by-error check. Metatext and subtext are always null.
     */
    private suspend fun createMidJobState(assetId: String, statusV2: RobotStatusV2): MidJobUiState {
        val status = statusResolver.getRobotStatus(assetId, statusV2, "midjob_status_card")

        return MidJobUiState(
            status = status.status,
            detailedStatus = status.detailedStatus,
            metatext = null,
            subtext = null,
            buttons = statusV2.buttons.orEmpty(),
            statusCode = statusV2.robotState,
            hasError = statusV2.isPausedMissionByError()
        )
    }

    private fun log(msg: String) {
        // If primelogger is null, nothing is logged.
        primelogger?.d("AssetStatusProvider-$id", msg)
    }

}
