/*
 * Computes the regions' dirty state for the current persistent map and exposes it as a nullable
 * Result state flow, which stays null until the first result arrives. `fetch` follows the
 * persistent map flow and forwards map failures unchanged. Otherwise it switches to the
 * interactor's dirty state flow for that map, runs upstream work on the IO dispatcher and
 * publishes from the screen scope. `fetch` is synchronized and keeps a single job, which it
 * cancels only on a forced refresh.
 */
package com.ixvetix.primemodels.dataproviders

import com.ixvetix.home.screens.util.CleanScoreInteractor
import com.ixvetix.home.screens.util.RegionsDirtyState
import com.ixvetix.home.util.observe
import com.ixvetix.primemodels.common.primelogger
import com.ixvetix.primemodels.common.scope.ScreenScopeHolder
import com.ixvetix.primemodels.common.scope.logLifecycle

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn

class RegionsDirtyStateProvider @Inject constructor(
    val cleanScoreInteractor: CleanScoreInteractor,
    val mapDataProvider: MapDataProvider,
    val scopeHolder: ScreenScopeHolder,
) {

    /**
     * Held so a later fetch can detect a running subscription or cancel it.
     */
    @Volatile private var job: Job? = null

    private val _regionsDirtyState = MutableStateFlow<Result<RegionsDirtyState>?>(null)
    val regionsDirtyState: StateFlow<Result<RegionsDirtyState>?> = _regionsDirtyState

    @Synchronized
    fun fetch(forceRefresh: Boolean = false) {
        // A running job makes the call a no-op unless forceRefresh is set.
        job?.takeIf { it.isActive }?.let { _ ->
            if (!forceRefresh) return
        }

        if (forceRefresh) {
            log("FlowLifecycle: Forcing refresh regions dirty state")
        }

        // Unlike the notification provider, the last state is not cleared here, so observers keep
        // the previous result until a new one arrives.
        job?.cancel()

        // Keyed by the map's id and version, so re-emitting the same map does nothing. A failure
        // is keyed by itself, so one that follows the cleared null still passes.
        job = mapDataProvider.persistentMapFlow
            .distinctUntilChangedBy { it?.getOrNull()?.let { map -> map.identifier.id to map.identifier.version } ?: it }
            .filterNotNull()
            .flatMapLatest { result ->
                val failure = result.exceptionOrNull()
                // A map failure becomes a one-element flow that replaces the state; flatMapLatest
                // drops the interactor flow of an older map as soon as a new map arrives.
                if (failure != null) flowOf(Result.failure<RegionsDirtyState>(failure)) else {
                    val map = result.getOrThrow()
                    // The interactor flow may emit null, and those values are dropped by the
                    // filterNotNull that follows.
                    cleanScoreInteractor.regionsDirtyStateResult(map)
                }
            }
            .filterNotNull()
            .logLifecycle("RegionsDirtyStateProvider")
            .flowOn(scopeHolder.io())
            .observe(
                scopeHolder.screenScope(),
                callback = {
                    it.onSuccess {
                        // The map shown is read from currentMap at callback time, not taken from
                        // the map this result was computed for.
                        log("Fetched regions dirty state for map ${mapDataProvider.currentMap.value}: $it")
                    }.onFailure {
                        log("Error fetching regions dirty state for map ${mapDataProvider.currentMap.value}: ${it.message}")
                    }

                    _regionsDirtyState.value = it
                }
            )
    }

}

/**
 * Private at top level, so only this file's calls reach it; nothing is logged while primelogger is
 * null.
 */
private fun log(msg: String) = primelogger?.d("RegionsDirtyStateProvider", msg)
