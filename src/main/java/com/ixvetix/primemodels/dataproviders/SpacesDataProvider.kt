package com.ixvetix.primemodels.dataproviders

import com.ixvetix.home.di.AppScope
import com.ixvetix.home.screens.util.AssetStateModel
import com.ixvetix.primemodels.common.primelogger
import com.ixvetix.primemodels.interactor.SpacesInteractor
import com.ixvetix.primemodels.interactor.SpacesState
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

/**
 * A standalone provider that exposes spaces data as a [StateFlow] of [Result]s of [SpacesState].
 * The value is null until data has been fetched, and is reset to null on refresh.
 */
@AppScope
public class SpacesDataProvider @Inject constructor(
    private val spacesInteractor: SpacesInteractor,
    private val assetStateModel: AssetStateModel,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    /**
     * Used only to tag log lines. Identity hashes are not guaranteed unique.
     */
    private val id = System.identityHashCode(this)

    init {
        log("Created SpacesDataProvider instance $id")
    }

    private val _data = MutableStateFlow<Result<SpacesState>?>(null)
    public val data: StateFlow<Result<SpacesState>?> = _data

    /** Trigger for refresh operations - set to a new value to force refresh */
    private val refreshTrigger = MutableStateFlow(0L)

    /**
     * Forces a refresh of the data, bypassing cache.
     */
    public fun refresh() {
        log("Forcing refresh, instance=$id")
        // Force refresh the asset state model
        assetStateModel.refresh()
        // Cleared so readers see no pre-refresh result until the restarted collection emits.
        _data.value = null
        // Trigger a new collection in all active listeners
        refreshTrigger.value = System.currentTimeMillis()
    }

    /**
     * Start listening for spaces data changes using the provided [CoroutineScope].
     * Each refresh cancels the running collection of spaces and starts a new one.
     */
    public fun listen(scope: CoroutineScope) {
        log("listen() called, instance=$id")
        // Each call starts its own collection, and all of them write to the same _data.
        scope.launch(dispatcher) {
            // StateFlow replays its current value, so collection starts at once with the initial
            // 0. Each new trigger value makes transformLatest cancel the running observeSpaces()
            // collection. Equal values are skipped, so the trigger must change.
            refreshTrigger
                .transformLatest { _ ->
                    // This block is re-executed when refreshTrigger emits a new value,
                    // automatically cancelling and restarting the flow collection
                    emitAll(
                        spacesInteractor.observeSpaces()
                            .map { Result.success(it) }
                            .catch { emit(Result.failure(it)) },
                    )
                }.collect { result ->
                    if (result.isSuccess) {
                        log("Fetched data ${result.getOrNull()}")
                    }
                    result.exceptionOrNull()?.let { e ->
                        log("Error fetching data: ${e.message}")
                    }
                    // A failure is stored like a success. Because catch ends that inner flow, no
                    // updates arrive after an error until refresh().
                    _data.value = result
                }
        }
    }

    private fun log(msg: String) {
        primelogger?.d("SpacesDataProvider-$id", msg)
    }
}
