/*
 * Backs a screen that lists one robot's maps and lets the user delete them, with all state kept in
 * the single `_state` flow. `initOnce` must run first: it stores the asset id and map limit, then
 * starts one job that fetches the asset and runs two child collectors, one copying the asset name
 * into state and one turning each maps result into sorted list items or an error. Deletion runs in
 * three steps: `onDeleteRequested` sets a candidate, `dismissDeleteDialog` clears it, and
 * `deleteMap` deletes the map, shows a toast for two seconds, then may raise `closeSignal`.
 */
package com.ixvetix.primemodels.maplisteditscreen

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.metadata.P2MapMetadata
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.primemodels.common.primelogger
import com.ixvetix.primemodels.common.scope.AssistedVmFactory
import com.ixvetix.primemodels.common.scope.ScreenViewModel
import com.ixvetix.primemodels.dataproviders.AssetDataProvider
import com.ixvetix.primemodels.dataproviders.MapsStateModel
import com.ixvetix.primemodels.interactor.MapListEditInteractor
import com.ixvetix.primeui.R
import com.ixvetix.primeui.modules.maplisteditscreen.screen.contracts.MapListEditScreenParams
import com.ixvetix.primeui.modules.maplisteditscreen.screen.contracts.MapListEditScreenProviding
import com.ixvetix.primeui.modules.maplisteditscreen.screen.contracts.MapListEditScreenUiState
import com.ixvetix.primeui.modules.maplisteditscreen.screen.contracts.MapListItemUi
import com.ixvetix.primeui.modules.maplisteditscreen.screen.contracts.ToastType
import com.ixvetix.primeui.modules.maplisteditscreen.screen.contracts.ToastUi
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.datetime.Instant

class MapListEditScreenViewModel @AssistedInject constructor(
    private val interactor: MapListEditInteractor,
    private val assetDataProvider: AssetDataProvider,
    private val mapsStateModel: MapsStateModel,
    @Assisted private val handle: SavedStateHandle,
) : ScreenViewModel(), MapListEditScreenProviding {

    /**
     * Identity hash of this instance, used in the log tags to tell instances apart.
     */
    private val id = System.identityHashCode(this)
    /**
     * Holds the running observation so that a repeated `initOnce` cancels the old collectors
     * before starting new ones.
     */
    private var observeJob: Job? = null
    /**
     * Kept so that `deleteMap` can refresh active versions for the same asset; it is stored even
     * when blank, and `deleteMap` then skips the refresh.
     */
    private var currentAssetId: String? = null

    /**
     * Starts in loading so the UI shows progress before `initOnce` has run.
     */
    private val _state = MutableStateFlow(MapListEditScreenUiState(isLoading = true))
    override val state: StateFlow<MapListEditScreenUiState> = _state.asStateFlow()

    override fun initOnce(params: MapListEditScreenParams?) {
        val assetId = params?.assetId.orEmpty()
        currentAssetId = assetId
        // The limit falls back to 0 when there is no value, and 0 turns off the auto-close check
        // in `deleteMap`.
        _state.update { it.copy(mapLimit = params?.mapLimit ?: 0) }

        // A missing or blank id replaces the whole state, dropping the limit set just above, and
        // returns without starting any collection.
        if (assetId.isBlank()) {
            _state.value = MapListEditScreenUiState(
                isLoading = false,
                error = IllegalArgumentException("assetId is blank")
            )
            return
        }

        log("Init MapListEditScreenViewModel($id) with params $params")

        observeJob?.cancel()
        observeJob = viewModelScope.launch {
            _state.update { it.copy(isLoading = true, error = null) }
            // The fetch is called before either collector is launched.
            assetDataProvider.fetch(assetId)

            // A null name becomes empty, and repeated names are dropped, so state changes only
            // when the name really changes.
            val assetJob = launch {
                assetDataProvider.assetName
                    .map { it.orEmpty() }
                    .distinctUntilChanged()
                    .collect { assetName ->
                        _state.update { current ->
                            current.copy(robotName = assetName)
                        }
                    }
            }

            val mapsJob = launch {
                // On a failed result, `return@update` leaves the update lambda early with cleared
                // items and the error, so sorting is skipped.
                interactor.observeMaps(assetId).collect { result ->
                    _state.update { current ->
                        val maps = result.getOrElse { error ->
                            return@update current.copy(
                                isLoading = false,
                                items = emptyList(),
                                error = error
                            )
                        }

                        // Maps with a last-updated time come first, newest first
                        val sortedMaps = maps.sortedWith(
                            compareByDescending<P2MapMetadata> { it.lastUpdatedAt != null }
                                .thenByDescending { it.lastUpdatedAt }
                        )

                        // For example, maps A (no time), B (time 10) and C (time 20) appear as C,
                        // B, A. A missing name falls back to the map id, and a missing timestamp
                        // leaves `lastUsed` null.
                        val items = sortedMaps.map { metadata ->
                            MapListItemUi(
                                mapId = metadata.id,
                                name = StringResource.Value(metadata.name ?: metadata.id),
                                lastUsed = metadata.lastUpdatedAt?.let {
                                    StringResource.Value(formatMapLastModified(it))
                                }
                            )
                        }

                        current.copy(
                            isLoading = false,
                            items = items,
                            error = null,
                        )
                    }
                }
            }

            // `observeJob` finishes only when both collectors finish, and since they are its
            // children, cancelling it stops both.
            joinAll(assetJob, mapsJob)
        }
    }

    /**
     * The candidate stored here is what `deleteMap` later reads for the toast's map name.
     */
    override fun onDeleteRequested(item: MapListItemUi) {
        _state.update { current ->
            current.copy(deleteCandidate = item)
        }
    }

    override fun dismissDeleteDialog() {
        _state.update { current ->
            current.copy(deleteCandidate = null)
        }
    }

    override fun deleteMap(mapId: String) {
        viewModelScope.launch {
            // Read before the update below clears the candidate; with no candidate, the raw id is
            // shown as the name.
            val mapName = _state.value.deleteCandidate?.name ?: StringResource.Value(mapId)

            // Clears any earlier toast and error so that only this deletion's outcome is shown.
            _state.update { current ->
                current.copy(
                    isProcessing = true,
                    deleteCandidate = null,
                    toast = null,
                    error = null,
                )
            }

            // `getOrThrow` turns a failed result into an exception, so both a thrown error and a
            // failure result end in the error toast.
            val deleteResult = runCatching {
                interactor.deleteMap(mapId = mapId).getOrThrow()
            }

            if (deleteResult.isSuccess) {
                _state.update { current ->
                    current.copy(
                        items = current.items.filterNot { it.mapId == mapId }
                    )
                }

                val assetId = currentAssetId
                if (!assetId.isNullOrBlank()) {
                    mapsStateModel.refreshActiveVersions(assetId)
                    log("Triggered mapsStateModel.refreshActiveVersions(assetId=$assetId) after delete success")
                }
            }

            val toastUi = if (deleteResult.isSuccess) {
                ToastUi(
                    type = ToastType.Success,
                    title = StringResource.IdArgsCompose(
                        R.string.map_list_map_deleted_title_text,
                        listOf(mapName)
                    )
                )
            } else {
                // A failure shows a generic message, and the list is left unchanged.
                ToastUi(
                    type = ToastType.Error,
                    title = StringResource.Id(R.string.something_went_wrong_error)
                )
            }

            _state.update { current ->
                current.copy(
                    toast = toastUi,
                )
            }

            // The toast stays up for this long, and isProcessing remains true until it is cleared.
            delay(TOAST_DISPLAY_DURATION_MS)

            // The item count is read after the delay. For example, with mapLimit 5 and items
            // dropping from 5 to 4, 4 < 5 raises `closeSignal` by one; with mapLimit 0 it never
            // changes.
            _state.update { current ->
                val shouldClose = deleteResult.isSuccess &&
                        current.mapLimit > 0 &&
                        current.items.size < current.mapLimit

                current.copy(
                    isProcessing = false,
                    toast = null,
                    closeSignal = if (shouldClose) current.closeSignal + 1 else current.closeSignal,
                )
            }
        }
    }

    // Values this large are taken to be milliseconds stored as seconds
    private fun normalizeIfLooksLikeMsAsSeconds(instant: Instant): Instant =
        instant
            .takeIf { it.epochSeconds <= 100_000_000_000L }
            ?: Instant.fromEpochSeconds(instant.epochSeconds / 1000)

    /**
     * The instant is normalised, turned into a `java.time.Instant` through epoch milliseconds, and
     * formatted as month name, day, hour and minutes. Only the literal text AM or PM is then
     * lowercased, so locales with other markers keep them as they are.
     */
    private fun formatMapLastModified(
        instant: Instant,
        zone: ZoneId = ZoneId.systemDefault(),
        locale: java.util.Locale = java.util.Locale.getDefault(),
    ): String {
        val normalized = normalizeIfLooksLikeMsAsSeconds(instant)
        return mapLastUsedFormatter
            .withLocale(locale)
            .withZone(zone)
            .format(java.time.Instant.ofEpochMilli(normalized.toEpochMilliseconds()))
            .replace("AM", "am")
            .replace("PM", "pm")
    }

    /**
     * Nothing is logged when `primelogger` is null.
     */
    private fun log(msg: String) = primelogger?.d("MapListEditScreenViewModel-$id", msg)
    /**
     * The throwable is added to the message through its `toString`, not as a separate argument.
     */
    private fun logError(msg: String, t: Throwable? = null) =
        primelogger?.e("MapListEditScreenViewModel-$id", "$msg $t")

    /**
     * Lets dependency injection build the view model with the `SavedStateHandle` supplied when it
     * is created.
     */
    @AssistedFactory
    interface Factory : AssistedVmFactory<MapListEditScreenViewModel>

    private companion object {
        // Both how long the toast shows and how long `isProcessing` stays true after a delete.
        const val TOAST_DISPLAY_DURATION_MS = 2_000L
        // Shared by all instances; `withLocale` and `withZone` return new formatters, so this one
        // is never changed.
        val mapLastUsedFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("MMMM d, h:mma")
    }

}
