/*
 * Builds two UI states for the routines screen, a menu and a list, from the same upstream
 * providers and exposes each as a nullable StateFlow of Result. fetch asks the upstream providers
 * to load, then starts or restarts one collecting job per state. Each job follows the current map,
 * combines six input flows, turns them into a UI state through RoutinesInteractor, caches it under
 * a map-specific key and writes every result into its StateFlow on the screen scope. A null value
 * means a job has just (re)started and has produced nothing yet.
 */
package com.ixvetix.primemodels.dataproviders

import com.ixvetix.data.maps.datamodels.RobotStatus.RobotStatusV2
import com.ixvetix.data.maps.datamodels.favorites.Favorite
import com.ixvetix.data.maps.datamodels.mission.AssetViewData
import com.ixvetix.data.restservices.favorites.datamodels.FavoriteV1
import com.ixvetix.home.routinebuilder.RoutineMapData
import com.ixvetix.home.screens.util.RegionsDirtyState
import com.ixvetix.home.spacedetails.MyRoutinesListUi
import com.ixvetix.home.spacedetails.RoutinesInteractor
import com.ixvetix.home.spacedetails.RoutinesMenuUiState
import com.ixvetix.home.util.combineMany
import com.ixvetix.home.util.debounceEmitFirst
import com.ixvetix.home.util.observe
import com.ixvetix.home.util.cache.cachedSuccessIf
import com.ixvetix.primemodels.common.primelogger
import com.ixvetix.primemodels.common.scope.ScreenScopeHolder
import com.ixvetix.primemodels.common.scope.logLifecycle
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/*
One provider for both menu and list flows
 */
class RoutinesDataProvider @Inject constructor(
    val routinesInteractor: RoutinesInteractor,
    val favoritesDataProvider: FavoritesDataProvider,
    val assetDataProvider: AssetDataProvider,
    val regionsDirtyStateProvider: RegionsDirtyStateProvider,
    val routineMapDataProvider: RoutineMapDataProvider,
    val robotStatusProvider: AssetStatusProvider,
    val mapDataProvider: MapDataProvider,
    val canStartMissionDataProvider: CanStartMissionDataProvider,
    private val scopeHolder: ScreenScopeHolder
) {

    /**
     * Written inside the synchronized fetch path; Volatile makes the latest job reference visible
     * to threads that read it.
     */
    @Volatile
    private var listJob: Job? = null

    @Volatile
    private var menuJob: Job? = null

    /**
     * Identity hash of this instance, used as the log tag suffix so logs from separate provider
     * instances can be told apart.
     */
    private val id = System.identityHashCode(this)
    init {
        log("Created RoutinesDataProvider instance $id, assetDataProvider = ${System.identityHashCode(assetDataProvider)}")
    }

    /**
     * Null before the first result and again each time the menu job restarts; otherwise holds the
     * latest success or failure.
     */
    private val _routinesMenu = MutableStateFlow<Result<RoutinesMenuUiState>?>(null)
    val routinesMenu: StateFlow<Result<RoutinesMenuUiState>?> = _routinesMenu

    private val _routinesList = MutableStateFlow<Result<MyRoutinesListUi>?>(null)
    val routinesList: StateFlow<Result<MyRoutinesListUi>?> = _routinesList

    /**
     * Synchronized so two callers cannot both see an inactive job and each start a collector for
     * the same StateFlow.
     */
    @Synchronized
    fun fetch(forceRefresh: Boolean = false) {
        // Upstream fetches run on every call, even when both jobs are still active; only the
        // favorites fetch receives the forceRefresh flag.
        favoritesDataProvider.fetch(forceRefresh)
        regionsDirtyStateProvider.fetch()
        routineMapDataProvider.fetch()

        val menuActive = menuJob?.isActive == true
        val listActive = listJob?.isActive == true
        log("RoutinesDataProvider fetch called with forceRefresh=$forceRefresh, menuJob active=$menuActive, listJob active=$listActive")

        // First call: menuJob is null, so the job starts. A later call with the job active and
        // forceRefresh=false does nothing. With forceRefresh=true the job is rebuilt even while
        // active.
        if (menuJob == null || !menuJob!!.isActive || forceRefresh) {
            if (forceRefresh) {
                log("FlowLifecycle: Forcing refresh my routines menu")
            }
            observeMyRoutinesMenu()
        }

        if (listJob == null || !listJob!!.isActive || forceRefresh) {
            if (forceRefresh) {
                log("FlowLifecycle: Forcing refresh my routines list")
            }
            observeMyRoutinesList()
        }

    }

    /**
     * Only reached from fetch, so it runs under the same lock that guards menuJob.
     */
    private fun observeMyRoutinesMenu() {
        log("Observing My Routines Menu")

        // The old collector is cancelled before replacement so two jobs never write _routinesMenu
        // at once.
        menuJob?.cancel()
        // Subscribers see null until the new job delivers its first result.
        _routinesMenu.value = null // emit null on new job
        // filterNotNull holds back until a map exists; flatMapLatest cancels the previous
        // combination when the map changes and builds a new one whose cache key contains that map.
        menuJob = mapDataProvider.currentMap
            .filterNotNull()
            .flatMapLatest { currentMap ->
                combineMany(
                    combinedFavorites(),
                    viewData(),
                    regionsFlow(),
                    mapData(),
                    statusV2(),
                    canStartMission(),
                ) { favResult, viewDataResult, regionsResult, mapDataResult, statusResult, canStartResult ->
                    log("Combining results for routines menu")
                    // getOrThrow on a failed input throws, so the menu result becomes a failure
                    // carrying the first failing input's exception in argument order; exceptions
                    // thrown by toMenuUiState are caught the same way.
                    runCatching {
                        routinesInteractor.toMenuUiState(
                            favResult.getOrThrow(),
                            viewDataResult.getOrThrow(),
                            regionsResult.getOrThrow(),
                            mapDataResult.getOrThrow(),
                            statusResult.getOrThrow(),
                            canStartResult.getOrThrow()
                        )
                    }
                }.cachedSuccessIf("RoutinesDataProvider_menu_$currentMap") { uiState ->
                    // cache only when more than one element is present
                    uiState.elements.size > 1
                }
            }
            .filterNotNull()
            .debounceEmitFirst()
            .flowOn(scopeHolder.io())
            .logLifecycle("My Routines Menu provider")
            .observe(scopeHolder.screenScope()) { r ->
                r.onSuccess { uiState ->
                    log("got routines menu ui state: $uiState")
                }.onFailure { error ->
                    log("error getting routines menu ui state: ${error.message}")
                }
                // Failures are stored too, so observers can show an error instead of waiting on
                // null.
                _routinesMenu.value = r
            }
    }

    /**
     * Same pipeline as the menu job, but builds the list state and caches only when it has more
     * than one routine row.
     */
    private fun observeMyRoutinesList() {
        log("observeMyRoutinesList called")

        listJob?.cancel()
        _routinesList.value = null // emit null on new job
        listJob = mapDataProvider.currentMap
            .filterNotNull()
            .flatMapLatest { currentMap ->
                combineMany(
                    combinedFavorites(),
                    viewData(),
                    regionsFlow(),
                    mapData(),
                    statusV2(),
                    canStartMission(),
                ) { favoritesAndSavedFavoritesResult, viewDataResult, regionsResult, mapDataResult, statusResult, canStartResult ->
                    log("Combining results for routines list")
                    // Any failed input or interactor exception turns the whole list result into a
                    // failure.
                    runCatching {
                        routinesInteractor.toListUiState(
                            favoritesAndSavedFavoritesResult.getOrThrow(),
                            viewDataResult.getOrThrow(),
                            regionsResult.getOrThrow(),
                            mapDataResult.getOrThrow(),
                            statusResult.getOrThrow(),
                            canStartResult.getOrThrow()
                        )
                    }
                }.cachedSuccessIf("RoutinesDataProvider_list_$currentMap") { uiState ->
                    // cache only when more than one routine row is present
                    uiState.routines.size > 1
                }
            }
            .filterNotNull()
            .debounceEmitFirst()
            .flowOn(scopeHolder.io())
            .logLifecycle("My Routines List provider")
            .observe(scopeHolder.screenScope()) { r ->
                r.onSuccess { uiState ->
                    log("got routines list ui state: $uiState")
                }.onFailure { error ->
                    log("error getting routines list ui state: ${error.message}")
                }
                // Stores success or failure alike; null is only ever written when the job
                // restarts.
                _routinesList.value = r
            }
    }

    // Helper functions
    private fun mapData(): Flow<Result<RoutineMapData>> {
        // Null values are dropped; failures pass through untouched and make the combined result
        // fail.
        return routineMapDataProvider.routineMapData
            .filterNotNull()
            .onEach { mapData ->
                if (mapData.isSuccess) {
                    mapData.getOrNull()?.let {
                        log("got routine map data: ${it.regions.size} ${it.cleaningProfiles.size}")
                    }
                }
            }
    }

    /**
     * Example: success(a non-Ready state) maps to null and is filtered out, so the combine waits
     * until Ready arrives; failure(e) stays failure(e); a null upstream value is dropped as well.
     */
    private fun regionsFlow(): Flow<Result<RegionsDirtyState.Ready>> {
        return regionsDirtyStateProvider.regionsDirtyState
            .map { result ->
                result?.let { r ->
                    // Failures pass through; states other than Ready become null and are filtered out
                    r.exceptionOrNull()?.let { Result.failure(it) }
                        ?: (r.getOrNull() as? RegionsDirtyState.Ready)?.let { Result.success(it) }
                }
            }
            .filterNotNull()
            .onEach { regionData: Result<RegionsDirtyState.Ready> ->
                if (regionData.isSuccess) {
                    regionData.getOrNull()?.let { rdata ->
                        log("got regions dirty state: ${rdata.hasDirty}")
                    }
                }
            }
    }

    /**
     * Always emits success. distinctUntilChangedBy id means a new value with the same id does not
     * re-trigger the combine, even if its other fields changed.
     */
    private fun viewData(): Flow<Result<AssetViewData>> {
        return assetDataProvider.viewData
            .filterNotNull()
            .distinctUntilChangedBy { it.id() }
            .onEach { viewData ->
                log("got asset data: ${viewData.id()}")
            }
            .map { Result.success(it) }
    }

    /**
     * Deduplicated by each favorite's commands. A failure keys as null, so consecutive failures
     * collapse into one emission, while a success with an empty list keys differently and still
     * emits.
     */
    private fun favorites(): Flow<Result<List<Favorite>>> {
        return favoritesDataProvider.favorites
            .filterNotNull()
            .distinctUntilChangedBy { it.getOrNull()?.map { it.commands } }
            .onEach { favorites ->
                if (favorites.isSuccess) {
                    favorites.getOrNull()?.let { f ->
                        log("got favorites: ${f.size}")
                    }
                }
            }
    }
    /**
     * Deduplicated by concatenating name, icon, color and commandDefs per item; changes to any
     * other field do not emit again.
     */
    private fun savedFavorites(): Flow<Result<List<FavoriteV1>>> {
        return favoritesDataProvider.savedFavorites
            .filterNotNull()
            .distinctUntilChangedBy { it.getOrNull()?.map { it.name + it.icon + it.color + it.commandDefs} }
            .onEach { savedFavorites ->
                if (savedFavorites.isSuccess) {
                    savedFavorites.getOrNull()?.let { sf ->
                        log("got saved favorites: ${sf.size}")
                    }
                }
            }
    }

    // Fault-tolerant: if either fails, fall back to empty list
    // Only fail if BOTH fail
    private fun combinedFavorites(): Flow<Result<Pair<List<Favorite>, List<FavoriteV1>>>> {
        // combine emits only after both favorites() and savedFavorites() have emitted once, then
        // again whenever either side changes.
        return combine(favorites(), savedFavorites()) { favoritesResult, savedFavoritesResult ->
            if (favoritesResult.isFailure && savedFavoritesResult.isFailure) {
                // Both failed - propagate the failure
                val favoritesError = favoritesResult.exceptionOrNull()
                // Failures here normally carry exceptions; the fallback below only covers a
                // missing one.
                val savedFavoritesError = savedFavoritesResult.exceptionOrNull()
                log("Both favorites and saved favorites failed. favorites error: ${favoritesError?.message}, saved favorites error: ${savedFavoritesError?.message}")

                // Prefers the favorites error. Example: favorites fails with A and saved favorites
                // fails with B, so A is returned with B attached as suppressed.
                val primaryError = favoritesError ?: savedFavoritesError ?: Exception("Both favorites and saved favorites failed without an exception")
                // The identity check is needed because Throwable.addSuppressed rejects adding an
                // exception to itself.
                favoritesError?.let { error ->
                    if (error !== primaryError) {
                        primaryError.addSuppressed(error)
                    }
                }
                // Attaches the saved-favorites error only when it is not already the primary one.
                savedFavoritesError?.let { error ->
                    if (error !== primaryError) {
                        primaryError.addSuppressed(error)
                    }
                }
                // Reached only when both sources failed; downstream this fails the whole menu or
                // list result.
                Result.failure(primaryError)
            } else {
                // At least one succeeded - use it, fallback to empty list for the one that failed
                val favoritesList = if (favoritesResult.isFailure) {
                    // Only the favorites side failed here; it is logged and replaced so the screen
                    // can still show saved favorites.
                    val error = favoritesResult.exceptionOrNull()
                    log("favorites failed, falling back to empty list: ${error?.message}")
                    emptyList()
                } else {
                    favoritesResult.getOrThrow()
                }

                // Mirror case: a failed saved-favorites side becomes an empty list while favorites
                // are kept.
                val savedFavoritesList = if (savedFavoritesResult.isFailure) {
                    val error = savedFavoritesResult.exceptionOrNull()
                    log("saved favorites failed, falling back to empty list: ${error?.message}")
                    emptyList()
                } else {
                    savedFavoritesResult.getOrThrow()
                }

                // Example: favorites fails and saved favorites succeeds with 3 items, giving
                // success(empty list to those 3 items).
                Result.success(favoritesList to savedFavoritesList)
            }
        }
    }

    /**
     * Null statuses are dropped; failures pass through and fail the combined result.
     */
    private fun statusV2(): Flow<Result<RobotStatusV2>> {
        return robotStatusProvider.robotStatusV2
            .filterNotNull()
            .onEach { robotStatusV2 ->
                log("got robot status v2: $robotStatusV2")
            }
    }

    /**
     * Never emits a failure: an upstream failure or null both become success(null), so this input
     * can never fail the combine, and null values are not filtered out.
     */
    private fun canStartMission(): Flow<Result<Boolean?>> {
        return canStartMissionDataProvider.canStartMission
            .map {
                Result.success(it?.getOrNull())
            }
            .onEach { canStartMission ->
                log("got can start mission: $canStartMission")
            }
    }

    /**
     * When primelogger is null, nothing is logged; the tag carries the instance id.
     */
    private fun log(msg: String) = primelogger?.d("RoutinesDataProvider-$id", msg)
}
