/*
 * Publishes a list of classic robot items by combining the repository's flow of alien assets with
 * the asset state model's flow, keeping only alien assets whose ids are absent from the model's
 * latest active snapshot. A call to fetch launches one collecting job in the screen scope on the
 * io dispatcher, and each combined result is written to the state flow. The state flow holds null
 * until the first combined emission.
 */
package com.ixvetix.primemodels.dataproviders

import com.ixvetix.home.datarepository.AssetRepositoryCached
import com.ixvetix.home.screens.util.AssetStateModel
import com.ixvetix.primemodels.common.primelogger
import com.ixvetix.primemodels.common.scope.ScreenScopeHolder
import com.ixvetix.primemodels.common.scope.logLifecycle
import com.ixvetix.primeui.modules.myhome.screen.contracts.ClassicRobotItem
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Data provider for fetching and managing classic robot data.
 * Keeps the alien assets that are not among the known assets and maps them to ClassicRobotItem.
 * Uses injected coroutine scope for lifecycle management.
 */
class ClassicRobotsDataProvider @Inject constructor(
    val assetRepository: AssetRepositoryCached,
    val assetStateModel: AssetStateModel,
    private val scopeHolder: ScreenScopeHolder
) {
    /**
     * Read and replaced only inside the synchronized fetch, so two concurrent calls cannot both
     * launch a job.
     */
    @Volatile
    private var job: Job? = null
    private val id = System.identityHashCode(this)
    private val _classicRobotsViewData = MutableStateFlow<Result<List<ClassicRobotItem>>?>(null)
    val classicRobotsViewData: StateFlow<Result<List<ClassicRobotItem>>?> = _classicRobotsViewData

    init {
        log("Created ClassicRobotsDataProvider instance $id, scopeHolder = ${System.identityHashCode(scopeHolder)}")
    }

    /**
     * Fetch the classic robots data manually.
     * If a fetch was already started, does nothing unless forceRefresh is true.
     */
    @Synchronized
    fun fetch(forceRefresh: Boolean = false) {
        // The job is never cleared, so even a finished job blocks a non-forced fetch.
        if (job != null && !forceRefresh) return
        if (forceRefresh) log("FlowLifecycle: Forcing refresh classic robots data")
        job?.cancel()
        job = scopeHolder.screenScope().launch(scopeHolder.io()) {
            val ownedFlow = assetRepository.fetchViewDataForAlienAssets()
            // Skips model emissions whose first value is zero or negative; combine emits nothing
            // until both flows have produced a value.
            val activeAssets = assetStateModel.assets.filter { it.first > 0L }
            val assetList = activeAssets.map { it.second }
            combine(ownedFlow, assetList) { result, allAssets ->
                if (result.isFailure) {
                    // Failures pass through with their own exception, or a generic one when none
                    // is attached.
                    return@combine Result.failure(result.exceptionOrNull() ?: Exception("Unknown error fetching alien assets"))
                }
                val ownedAssets = result.getOrNull()
                val allAssetIds = allAssets.map { it?.id() }.toSet()
                // With alien ids {1,2,3} and active ids {2}, this keeps 1 and 3; a null success
                // gives an empty list.
                val filtered = if (ownedAssets != null) ownedAssets.filter { it?.id() !in allAssetIds }.filterNotNull() else emptyList()
                // A missing name becomes an empty string.
                val classicRobots = filtered.map { ClassicRobotItem(it.id(), it.name() ?: "") }
                Result.success(classicRobots)
            }
                .logLifecycle("ClassicRobotsDataProvider-$id")
                .collect { value ->
                    _classicRobotsViewData.value = value
                    if (value.isSuccess) log("Fetched ${value.getOrThrow().size} classic robots")
                    // A failure has already been stored in the state flow before it is logged
                    // here.
                    value.exceptionOrNull()?.let { log("Error fetching classic robots: ${it.message}") }
                }
        }
    }

    private fun log(msg: String) = primelogger?.d("ClassicRobotsDataProvider-$id", msg)
}
