/*
 * Keeps two state flows of routines that fit the current map: one from the cached per-asset
 * repository, keyed on the asset id and the map, and one from the API repository, keyed on the map
 * alone. fetch starts both pipelines in the screen scope and keeps their jobs. Each pipeline
 * restarts when the map id or version changes, drops routines whose commands fail
 * isCommandValidForMap, and writes Results into the flows. Both flows stay null until fetch has
 * been called and data has arrived.
 */
package com.ixvetix.primemodels.dataproviders

import com.ixvetix.data.maps.datamodels.favorites.Favorite
import com.ixvetix.data.missioncommand.datamodels.RoutineCommand
import com.ixvetix.data.restservices.favorites.datamodels.FavoriteV1
import com.ixvetix.home.datarepository.FavoritesApiRepository
import com.ixvetix.home.datarepository.FavoritesRepositoryCached
import com.ixvetix.home.util.cache.cachedSuccessIf
import com.ixvetix.home.util.debounceEmitFirst
import com.ixvetix.home.util.observe
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2PersistentMap
import com.ixvetix.primemodels.common.primelogger
import com.ixvetix.primemodels.common.scope.ScreenScopeHolder
import com.ixvetix.primemodels.common.scope.logLifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.*
import javax.inject.Inject

class FavoritesDataProvider @Inject constructor(
    val favoritesRepository: FavoritesRepositoryCached,
    val favoritesApiRepository: FavoritesApiRepository,
    val mapDataProvider: MapDataProvider,
    val assetDataProvider: AssetDataProvider,
    private val scopeHolder: ScreenScopeHolder
) {
    /**
     * Collection job for the favorites pipeline; fetch cancels it and replaces it.
     */
    @Volatile
    private var job: Job? = null

    @Volatile
    private var savedJob: Job? = null

    /**
     * Identity hash that tags log lines and lifecycle labels, so that separate instances can be
     * told apart.
     */
    private val id = System.identityHashCode(this)

    init {
        log("Created FavoritesDataProvider instance ${id}, assetDataProvider = ${System.identityHashCode(assetDataProvider)}")
    }

    // reset to null whenever the asset id changes, until new data arrives
    private val _favorites = MutableStateFlow<Result<List<Favorite>>?>(null)
    val favorites: StateFlow<Result<List<Favorite>>?> = _favorites

    private val _savedFavorites = MutableStateFlow<Result<List<FavoriteV1>>?>(null)
    val savedFavorites: StateFlow<Result<List<FavoriteV1>>?> = _savedFavorites

    @Synchronized
    fun fetch(forceRefresh: Boolean = false) {
        // While the favorites job is running and no refresh is forced, this return also skips the
        // saved-favorites check below.
        if (job?.isActive == true && !forceRefresh) return

        if (forceRefresh) log("FlowLifecycle: Forcing refresh favorites ")
        job?.cancel()
        // onEach runs before filterNotNull, so every asset id emission, including null, clears
        // _favorites and stale routines never show. transformLatest cancels the inner map pipeline
        // whenever a new asset id arrives.
        job = assetDataProvider.assetIdState
            .onEach { _favorites.value = null }
            .filterNotNull()
            .transformLatest { assetId ->
                emitAll(
                    mapDataProvider.persistentMapFlow
                        .filterNotNull()
                        .distinctUntilChangedBy { it.getOrNull()?.identifier?.id to it.getOrNull()?.identifier?.version }
                        .transformLatest { mapResult ->
                            mapResult.fold(
                                onSuccess = { pmap ->
                                    emitAll(
                                        fetchFavoritesForAsset(pmap, assetId)
                                            .filterNot { it.isSuccess && it.getOrNull() == null }
                                            .cachedSuccessIf("favorites_data_provider(${pmap.identifier.id}, (${pmap.identifier.version}, $assetId") {
                                                // The cache key joins the map id, the map version
                                                // and the asset id. Lists of size 0 or 1 fail this
                                                // predicate, and lists of 2 or more pass it.
                                                it.size > 1
                                            }
                                    )
                                },
                                onFailure = {
                                    emit(Result.failure<List<Favorite>>(it))
                                }
                            )
                        }.filterNotNull()
                )
            }
            .debounceEmitFirst()
            .logLifecycle("FavoritesDataProvider.fetchFavoritesForAsset, id=$id")
            .flowOn(scopeHolder.io())
            .observe(scopeHolder.screenScope()) { result ->
                result.onSuccess { log("Favorites: fetched size=${it.size}") }
                result.onFailure { log("Favorites: error fetching: ${it.message}") }
                // Each emission replaces the whole value; failures overwrite earlier successes.
                _favorites.value = result
            }

        // Checked apart from the favorites job, so a forced refresh restarts both jobs.
        if (savedJob?.isActive == true && !forceRefresh) return

        savedJob?.cancel()
        // Keyed by map only and never reset to null, so the previous list stays until a new Result
        // arrives. A failed map Result maps to the key (null, null), so repeated failures collapse
        // into one emission.
        savedJob = mapDataProvider.persistentMapFlow
            .filterNotNull()
            .distinctUntilChangedBy { it.getOrNull()?.identifier?.id to it.getOrNull()?.identifier?.version }
            .transformLatest { mapResult ->
                mapResult.fold(
                    onSuccess = { map ->
                        emitAll(
                            fetchSavedFavoritesForMap(map)
                                .cachedSuccessIf(
                                    "saved_favorites_data_provider(${map.identifier.id}, ${map.identifier.version})",
                                ) {
                                    it.size > 1
                                }
                        )
                    },
                    onFailure = {
                        emit(Result.failure<List<FavoriteV1>>(it))
                    }
                )
            }.filterNotNull()
            .debounceEmitFirst()
            .logLifecycle("FavoritesDataProvider.fetchSavedFavorites, id=$id")
            .flowOn(scopeHolder.io())
            .observe(scopeHolder.screenScope()) { result ->
                result.onSuccess { log("Saved Favorites: fetched size=${it.size}") }
                result.onFailure { log("Saved Favorites: error fetching: ${it.message}") }
                _savedFavorites.value = result
            }
    }

    //we're hiding favorites that reference a map/furniture/region that is not part of the map
    private fun fetchFavoritesForAsset(pmap: P2PersistentMap, assetId: String): Flow<Result<List<Favorite>>> {
        // Keeps a routine if it is not hidden and at least one of its commands passes. A routine
        // with no commands is dropped, because any over an empty list is false.
        return favoritesRepository.fetchFavoritesForAsset(assetId, pmap.identifier.id).map { result ->
            result.fold(
                onSuccess = { list ->
                    Result.success(list.filter { favorite ->
                        !favorite.hidden && favorite.commands.any { command ->
                            if (command.mapId == null) {
                                // A command with no mapId counts as valid on every map.
                                true
                            } else {
                                // Logs each failing command. A replay routine can still pass
                                // through the saved-favorite rule below.
                                val isStandardFavoriteAndMapIsValid = isCommandValidForMap(command, pmap).also {
                                    if (!it) {
                                        log("Routine command $command is not valid for the current map ${pmap.identifier.id}. Hiding routine $favorite.")
                                    }
                                }
                                // check not only for standard but also for saved favorite rules
                                isStandardFavoriteAndMapIsValid || (command.isSavedFavoriteReplay() && favorite.isReplay)
                            }
                        }
                    })
                },
                onFailure = {
                    Result.failure(it)
                }
            )
        }
    }

    /**
     * Returns false when the map ids differ. Every region must match a room, furniture or
     * clean-zone id; failing that, the command needs a multipolygon tied to known furniture. Null
     * regions pass. For example, region "r1" with rooms ["r1"] passes, while region "9" with no
     * match and no polygons fails.
     */
    private fun isCommandValidForMap(command: RoutineCommand, pmap: P2PersistentMap): Boolean {
        if (command.mapId != pmap.identifier.id) {
            return false
        }

        // Missing info lists become empty, so contains on them is always false.
        val rooms = pmap.roomInfo?.map { it.id } ?: emptyList()
        val furniture = pmap.furnitureInfo?.map { it.id } ?: emptyList()
        val cleanZones = pmap.cleanZoneInfo?.map { it.id } ?: emptyList()
        command.regions?.forEach { region ->
            val isValidRoom: Boolean = rooms.contains(region.id)
            val isValidFurniture: Boolean = furniture.contains(region.id)
            val isValidCleanZone: Boolean = cleanZones.contains(region.id)
            // Does not depend on region, so one polygon tied to known furniture validates every
            // region. furnitureId is compared as a string.
            val isFurnitureBasedPoly: Boolean = command.idMultipolys?.any {
                it.metadata != null && furniture.contains(it.metadata?.furnitureId.toString())
            } ?: false
            if (
                !(isValidRoom || isValidFurniture || isValidCleanZone || isFurnitureBasedPoly)
            ) {
                // The first invalid region returns false right away, leaving the remaining regions
                // unchecked.
                log("Region ${region.id} is not valid for the current map ${pmap.identifier.id}. rooms: $rooms, furniture: $furniture")
                return false
            }
        }
        return true
    }

    //we're hiding saved favorites that reference a map/furniture/region that is not part of the map
    private fun fetchSavedFavoritesForMap(pmap: P2PersistentMap): Flow<Result<List<FavoriteV1>>> {
        // Keeps a saved routine only if it is neither hidden nor deleted and has at least one
        // command with a mapId that passes the check. Null commandDefs turns the comparison with
        // true into false, so the routine is dropped. Unlike the asset path, commands without a
        // mapId never count.
        return favoritesApiRepository.favorites().map { result ->
            result.fold(
                onSuccess = { list ->
                    Result.success(list.filter { favorite ->
                        !favorite.isHidden && !favorite.isDeleted && favorite.commandDefs?.any { command ->
                            command.mapId != null && isCommandValidForMap(command, pmap).also {
                                if (!it) {
                                    log("Saved routine command $command is not valid for the current map ${pmap.identifier.id}. Hiding routine $favorite.")
                                }
                            }
                        } == true
                    })
                },
                onFailure = {
                    Result.failure(it)
                }
            )
        }
    }

    /**
     * Logs nothing when primelogger is null; the tag carries the instance id.
     */
    private fun log(msg: String) = primelogger?.d("FavoritesDataProvider-$id", msg)
}
