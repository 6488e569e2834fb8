/*
 * Keeps per-asset and combined error state for a set of robot assets, fed by two repositories.
 * listen starts three coroutines in the caller's scope. One maps each refresh to the list of
 * active asset ids, and another maps it to fresh view data. The third watches the id list,
 * observes each listed asset's status and folds the results into one combined state. refresh only
 * sets refreshTrigger, so nothing reaches these flows until listen has been called.
 */
package com.ixvetix.home.screens.util

import com.ixvetix.home.spacedetails.AssetErrorState
import com.ixvetix.data.maps.datamodels.RobotStatus.RobotStatusV2
import com.ixvetix.data.maps.datamodels.mission.AssetViewData
import com.ixvetix.home.datarepository.AssetRepositoryCached
import com.ixvetix.home.datarepository.RobotStatusV2Repository
import com.ixvetix.primemodels.common.primelogger
import com.ixvetix.primemodels.interactor.Timer
import com.ixvetix.primemodels.interactor.measure
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.transformLatest

// Combines the states of several assets: none, a single one, or several errors.
internal fun makeErrorState(errorStates: Array<AssetErrorState>): AssetErrorState {
    // Only HasError states count. For example, two HasError states among any number of other
    // states yield SeveralErrors holding those two. A list with none yields AllAssetsNoErrors.
    val hasErrors = errorStates.filterIsInstance<AssetErrorState.HasError>()
    return when {
        hasErrors.isEmpty() -> AssetErrorState.AllAssetsNoErrors
        hasErrors.size == 1 -> hasErrors.first()
        else -> AssetErrorState.SeveralErrors(hasErrors)
    }
}

class AssetStateModel(
    private val assetRepository: AssetRepositoryCached,
    private val statusRepository: RobotStatusV2Repository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    /**
     * This identity hash only tags log lines so that separate instances can be told apart. It is
     * not guaranteed unique.
     */
    private val id: Int = System.identityHashCode(this)

    init {
        log("Created AssetStateModel instance $id")
    }

    private val _assetErrorState = MutableStateFlow<AssetErrorState>(AssetErrorState.AllAssetsNoErrors)

    /**
     * Each pair carries its emission time in milliseconds, so a repeated list normally still
     * differs from the last value and the StateFlow passes it on. The starting 0L marks a
     * placeholder.
     */
    val assets = MutableStateFlow(0L to emptyList<AssetViewData>())
    val assetsIds = MutableStateFlow(0L to emptyList<String>())
    val assetsErrorState: StateFlow<AssetErrorState> = _assetErrorState
    /**
     * Holds the time of the last refresh, and both repository pipelines in listen restart on each
     * new value. Two refresh calls in the same millisecond count as one, because StateFlow drops
     * equal values.
     */
    val refreshTrigger = MutableStateFlow(0L)

    /**
     * Per-asset flows are created on first access, either by the public getters or by the
     * producers. A screen may therefore subscribe before data exists; it then sees null until the
     * first value arrives.
     */
    private val statusV2Flows = ConcurrentHashMap<String, MutableStateFlow<Result<RobotStatusV2>?>>()
    private val errorStateFlows = ConcurrentHashMap<String, MutableStateFlow<AssetErrorState?>>()
    private val assetViewFlows = ConcurrentHashMap<String, MutableStateFlow<AssetViewData?>>()

    fun assetViewFlow(assetId: String): Flow<AssetViewData?> {
        return assetViewFlows.getOrPut(assetId) { MutableStateFlow(null) }
    }

    fun assetStatusV2Flow(assetId: String): Flow<Result<RobotStatusV2>?> {
        return statusV2Flows.getOrPut(assetId) { MutableStateFlow(null) }
    }

    fun assetErrorStateFlow(assetId: String): Flow<AssetErrorState?> {
        return errorStateFlows.getOrPut(assetId) { MutableStateFlow(null) }
    }

    fun refresh() {
        log("call to refresh")
        refreshTrigger.value = System.currentTimeMillis()
    }

    fun listen(
        scope: CoroutineScope
    ) {
        val timerAssetIds = Timer.start(Timer.Component.AvailableAssetIds)
        scope.launch {
            val flow = refreshTrigger
                .transformLatest {
                    // transformLatest cancels the previous observation whenever refreshTrigger
                    // changes, so only the latest refresh feeds assetsIds.
                    emitAll(assetRepository.observeActiveAssets())
                }
                .flowOn(dispatcher)
                .measure(timerAssetIds)
            flow.collect {
                log("Observed available asset IDs: ${it}")
                log("Observed available asset IDs, timer: ${timerAssetIds.stats}")
                // A null id list is stored as empty, which the third pipeline turns into
                // AllAssetsNoErrors.
                assetsIds.emit(System.currentTimeMillis() to it.orEmpty())
            }
        }

        val timerAssetData = Timer.start(Timer.Component.ViewDataForAvailableAssets)
        scope.launch {
            val flow = refreshTrigger
                .transformLatest {
                    log("Refreshing assets")
                    emitAll(
                        assetRepository.fetchViewDataForAvailableAssets()
                    )
                }
                .flowOn(dispatcher)
                .measure(timerAssetData)
            flow.collect {
                    val ids = it.getOrNull()?.map { it.id() }
                    log("Received assets: $ids")
                    log("Received assets, timer: ${timerAssetData.stats}")
                it.onSuccess {
                    // This updates the existing flow for each asset or creates one seeded with the
                    // view. Assets that leave the list keep their last view.
                    it.forEach { view ->
                        assetViewFlows.getOrPut(view.id()) { MutableStateFlow(view) }.value = view
                    }
                    assets.emit(System.currentTimeMillis() to it)
                }
                .onFailure {
                        // Failures are only logged, so assets keeps its last successful list.
                        log("Error fetching assets: ${it.message}")
                    }
                }
        }
        scope.launch {
            val flow = assetsIds
                // skip the initial placeholder until asset ids have been observed
                .filter { it.first > 0 }
                .transformLatest {(_, assets) ->
                    log("observing statusV2 for assets $assets")
                    // combine over an empty list emits nothing, so the empty case must send
                    // AllAssetsNoErrors here itself.
                    if (assets.isEmpty()) emit(AssetErrorState.AllAssetsNoErrors)
                    // combine waits until every asset's flow has emitted once. No combined state
                    // appears until each listed asset has had a successful status, and a new id
                    // list restarts this wait.
                    emitAll(
                        combine(
                            assets.map { assetErrorState(it) }
                        ) {
                            makeErrorState(it)
                        }
                    )
                }
                .flowOn(dispatcher)

            flow.collect {
                log("Received error state: $it")
                _assetErrorState.emit(it)
            }
        }
    }

    /**
     * The flow is cold, so each collection starts a new observation; listen collects one per asset
     * each time the id list changes. Every raw result, failures included, is mirrored into
     * statusV2Flows. Only successes become error states, because mapNotNull drops the rest without
     * touching errorStateFlows.
     */
    internal fun assetErrorState(assetId: String): Flow<AssetErrorState> = statusRepository
        .observeRobotStatusResult(assetId)
        .flowOn(dispatcher)
        .mapNotNull {
            log("Received statusV2 for asset $assetId: $it")
            statusV2Flows.getOrPut(assetId) { MutableStateFlow(it) }.value = it
            it.getOrNull()?.let { data ->
                val errorState = makeErrorState(data, assetId)
                log("Computed error state for asset $assetId: $errorState")
                errorStateFlows.getOrPut(assetId) { MutableStateFlow(errorState) }.value = errorState
                errorState
            }
        }

    /**
     * The tag includes the instance id, so log lines from separate instances stay apart.
     */
    private fun log(msg: String) {
        primelogger?.d("AssetStateModel-${id}", msg)
    }
}
