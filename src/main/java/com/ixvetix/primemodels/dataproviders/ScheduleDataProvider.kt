/*
 * Keeps a state flow holding the upcoming schedule result for the current asset and map. fetch
 * starts one observation job that combines the asset id with map metadata, switches to the latest
 * interactor fetch and publishes each result. While inputs change, the state is reset to null.
 * updateUpcomingSchedule runs a one-shot uncached fetch and writes into the same state, which the
 * running job may later overwrite.
 */
package com.ixvetix.primemodels.dataproviders

import com.ixvetix.home.screens.util.SchedulesInteractor
import com.ixvetix.home.screens.util.UpcomingSchedule
import com.ixvetix.home.util.observe
import com.ixvetix.primemodels.common.scope.ScreenScopeHolder
import com.ixvetix.primemodels.common.scope.logLifecycle
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import com.ixvetix.primemodels.common.primelogger

class ScheduleDataProvider
@Inject
constructor(
    val scheduleInteractor: SchedulesInteractor,
    val mapDataProvider: MapDataProvider,
    val assetDataProvider: AssetDataProvider,
    private val scopeHolder: ScreenScopeHolder
) {
    // Read and replaced only inside the synchronized fetch, so at most one observation job is
    // kept.
    @Volatile
    private var job: Job? = null

    // Null means no result yet, or that the asset or map just changed.
    private val _upcomingSchedule = MutableStateFlow<Result<UpcomingSchedule?>?>(null)
    val upcomingSchedule: StateFlow<Result<UpcomingSchedule?>?> = _upcomingSchedule

    @Synchronized
    fun fetch(forceRefresh: Boolean = false) {
        // A second fetch() while the job runs returns here, while fetch(true) cancels the job and
        // restarts it.
        if (job?.isActive == true && !forceRefresh) return
        if (forceRefresh) logSchedule("FlowLifecycle: Forcing refresh schedule")

        job?.cancel()
        // Cleared before restarting so that observers never keep a schedule from the old inputs.
        _upcomingSchedule.value = null

        // The current schedule is cleared whenever the asset or the map changes
        val flow = assetDataProvider.assetIdState
            .onEach { _upcomingSchedule.value = null }
            .filterNotNull()
            .combine(
                mapDataProvider.metadataFlow
                    .distinctUntilChangedBy { it?.getOrNull()?.id to (it == null) }
                    .onEach { _upcomingSchedule.value = null }
                    .filterNotNull()
            ) { assetId, mapResult -> assetId to mapResult }
            .flatMapLatest { (assetId, mapResult) ->
                val error = mapResult.exceptionOrNull()
                // Map emissions arrive only when the id or the null-ness changes, so repeated
                // failures (id null) pass once. A failed map result is forwarded as a failure
                // without calling the interactor.
                if (error == null) {
                    scheduleInteractor.fetchScheduleResult(assetId, mapResult.getOrThrow().id)
                } else {
                    flowOf(Result.failure(error))
                }
            }

        // The job is stored so that the next fetch can cancel it, and flowOn moves the upstream
        // work to the io dispatcher.
        job = flow.logLifecycle("ScheduleDataProvider.fetchSchedule")
            .flowOn(scopeHolder.io())
            .observe(scopeHolder.screenScope()) { result ->
                result.onSuccess {
                    logSchedule("Fetched upcoming schedule for asset ${assetDataProvider.assetIdState.value} and map ${mapDataProvider.currentMap.value}: $it")
                }
                result.onFailure {
                    logSchedule("Error fetching upcoming schedule for asset ${assetDataProvider.assetIdState.value} and map ${mapDataProvider.currentMap.value}: ${it.message}")
                }
                _upcomingSchedule.value = result
            }
    }

    fun updateUpcomingSchedule() {
        scopeHolder.screenScope().launch {
            try {
                // Suspends until both a map and an asset id are non-null, waiting for the map
                // first.
                val map = mapDataProvider.currentMap.filterNotNull().first()
                val assetId = assetDataProvider.assetIdState.filterNotNull().first()
                val schedule = scheduleInteractor.fetchScheduleNoCache(assetId, map)
                // A null schedule is published as a failure.
                _upcomingSchedule.emit(
                    schedule?.let { Result.success(it) }
                        ?: Result.failure(Exception("No upcoming schedule"))
                )
            } catch (e: Exception) {
                _upcomingSchedule.emit(Result.failure(e))
            }
        }
    }
}

/**
 * Logs nothing while primelogger is null.
 */
internal fun logSchedule(message: String) = primelogger?.d("ScheduleDataProvider", message)
