/*
 * Warms caches for a home screen by starting background collections that load maps, cleaning
 * profiles, favorites, routine defaults, history, mission preferences and schedules for a list of
 * asset and map id pairs. The entry point is fetch. It decides whether a rerun is needed, cancels
 * every stored job, splits the pairs into asset ids and map ids, and starts each prefetch. Each
 * prefetch builds one flow per id and joins them with parallel. It runs the upstream work on
 * scopeHolder's io context and collects in the screen scope with an empty handler, keeping the
 * returned Job in its field.
 */
package com.ixvetix.primemodels.dataproviders

import com.ixvetix.data.restservices.routines.repository.CachedRoutinesRepository
import com.ixvetix.home.datarepository.AssetHistoryDataRepository
import com.ixvetix.home.datarepository.FavoritesRepositoryCached
import com.ixvetix.home.datarepository.MissionRepository
import com.ixvetix.home.datarepository.P2MapRepositoryCached
import com.ixvetix.home.datarepository.ScheduleRepositoryCached
import com.ixvetix.home.screens.util.CleanScoreInteractor
import com.ixvetix.home.spacedetails.CleaningProfilesInteractor
import com.ixvetix.home.util.observe
import com.ixvetix.home.util.parallel
import com.ixvetix.primemodels.common.primelogger
import com.ixvetix.primemodels.common.scope.logLifecycle
import com.ixvetix.primemodels.common.scope.ScreenScopeHolder
import com.ixvetix.primemodels.interactor.SpacesInteractor
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach

class MyHomePrefetcher @Inject constructor(
    val mapsRepository: P2MapRepositoryCached,
    val spaces: SpacesInteractor,
    val mapsStateModel: MapsStateModel,
    val cleanScoreInteractor: CleanScoreInteractor,
    val cleaningProfilesInteractor: CleaningProfilesInteractor,
    val favoritesRepository: FavoritesRepositoryCached,
    private val cachedRoutinesRepository: CachedRoutinesRepository,
    private val historyRepository: AssetHistoryDataRepository,
    private val missionRepository: MissionRepository,
    private val scheduleRepository: ScheduleRepositoryCached,
    private val scopeHolder: ScreenScopeHolder,
) {

    /**
     * Identity hash of this instance, used in the log tag and lifecycle labels to tell instances
     * apart in logs; it is not guaranteed unique.
     */
    private val id = System.identityHashCode(this)

    // Jobs of the running prefetches, one per kind of data
    @Volatile private var persistMapsJob: Job? = null
    @Volatile private var profilesJob: Job? = null
    @Volatile private var favoritesJob: Job? = null
    @Volatile private var routinesDefaultsJob: Job? = null
    @Volatile private var historyJob: Job? = null
    @Volatile private var preferencesJob: Job? = null
    @Volatile private var schedulesJob: Job? = null

    // Number of assets/maps of the last prefetch, to avoid re-prefetching the same set
    @Volatile private var lastMapsCount: Int = 0

    init {
        log("Created MyHomePrefetcher instance $id")
    }

    /**
     * Prefetches data to pre-populate caches and state models.
     *
     * @param assetsAndMaps list of pairs of assetId to mapId
     * @param forceRefresh true to override the guard and force a full reprefetch.
     */
    @Synchronized
    fun fetch(
        assetsAndMaps: List<Pair<String, String>>,
        forceRefresh: Boolean = false,
    ) {
        // default fast-path (no changes since last prefetch)
        val alreadyPrefetched = persistMapsJob?.isActive == true && lastMapsCount == assetsAndMaps.size
        // Only the map job's activity and the list size are compared, so the ids themselves are
        // not checked. Example: a run with 3 pairs is still active and a new call brings 3
        // different pairs, so it returns here. A call with 4 pairs, or any call with forceRefresh,
        // falls through.
        if (alreadyPrefetched && !forceRefresh) return

        // from now on, we are actually actively running a prefetch routine
        lastMapsCount = assetsAndMaps.size

        // cancel all running prefetch jobs to reset
        persistMapsJob?.cancel()
        // Each job is cancelled before its field is overwritten by the new run; otherwise the old
        // collections would keep running with no reference left to stop them.
        profilesJob?.cancel()
        favoritesJob?.cancel()
        routinesDefaultsJob?.cancel()
        historyJob?.cancel()
        preferencesJob?.cancel()
        schedulesJob?.cancel()

        // unzip keeps order and length, e.g. [(a1,m1),(a2,m2)] gives [a1,a2] and [m1,m2]; an empty
        // list gives two empty lists and every prefetch then maps nothing.
        val (assetIds, maps) = assetsAndMaps.unzip()
        // re-run the fetches for the maps and assets
        prefetchPersistentMaps(maps)
        // Profiles and favorites need both ids of a pair, so they take the pairs rather than the
        // split lists.
        prefetchCleaningProfiles(assetsAndMaps)
        prefetchFavorites(assetsAndMaps)
        prefetchRoutineBuilderDefaults(maps)
        prefetchHistory(assetIds)
        prefetchPreferences(assetIds)
        prefetchSchedules(assetIds)
    }

    private fun prefetchCleaningProfiles(assetsAndMaps: List<Pair<String, String>>) {
        // The collected values are discarded by the empty observe handler; collecting is what
        // drives each fetch, and onEach only logs per pair.
        profilesJob = assetsAndMaps
            .map { (assetId, mapId) ->
                cleaningProfilesInteractor.fetch(assetId, mapId)
                    .onEach { log("Prefetched cleaning profiles for asset=$assetId, map=$mapId") }
            }
            .parallel()
            .flowOn(scopeHolder.io())
            .observe(scopeHolder.screenScope()) {}
    }

    private fun prefetchFavorites(assetsAndMaps: List<Pair<String, String>>) {
        favoritesJob = assetsAndMaps
            .map { (assetId, mapId) ->
                favoritesRepository.fetchFavoritesForAsset(assetId, mapId)
                    .onEach { log("Prefetched favorites for asset=$assetId, map=$mapId") }
            }
            .parallel()
            .flowOn(scopeHolder.io())
            .observe(scopeHolder.screenScope()) {}
    }

    private fun prefetchRoutineBuilderDefaults(maps: List<String>) {
        routinesDefaultsJob = maps
            .map { mapId ->
                suspend { cachedRoutinesRepository.fetchRoutinesDefaultSetting(mapId) }.asFlow()
                    .onEach { res ->
                        val hasDefaults = res.getOrNull()?.routineBuilderDefaults != null
                        // hasDefaults is false both when the call failed and when it succeeded
                        // without routine builder defaults.
                        log("Prefetched routine builder defaults for map=$mapId, hasDefaults=$hasDefaults")
                    }
            }
            .parallel()
            .flowOn(scopeHolder.io())
            .observe(scopeHolder.screenScope()) {}
    }

    private fun prefetchPersistentMaps(maps: List<String>) {
        // This job's isActive is what the fast path in fetch checks, so its lifetime decides
        // whether later calls are skipped.
        persistMapsJob = maps
            .map { mapId ->
                mapsStateModel.mapMetaFlow(mapId)
                    .mapNotNull { it?.getOrNull() }
                    .flatMapLatest { meta -> mapsRepository.fetchPersistentMapFlow(meta.id, meta.version) }
            }
            .parallel()
            .logLifecycle("MyHomePrefetcher.fetchPersistentMaps, id=$id")
            .flowOn(scopeHolder.io())
            .observe(scopeHolder.screenScope()) {}
    }

    /**
     * Unlike fetch, this method is public and not synchronized, and calling it directly replaces
     * historyJob without cancelling the previous one.
     */
    fun prefetchHistory(assetIds: List<String>) {
        historyJob = assetIds
            .map { assetId ->
                historyRepository.observeHistory(assetId)
                    .onEach { res ->
                        val missions = res.getOrNull()?.missionHistoryList?.size
                        // missions is null when the result failed or has no list, and is then
                        // logged as null rather than zero.
                        log("Prefetched history for asset=$assetId, missions=$missions")
                    }
            }
            .parallel()
            .logLifecycle("MyHomePrefetcher.fetchHistory, id=$id")
            .flowOn(scopeHolder.io())
            .observe(scopeHolder.screenScope()) {}
    }

    /**
     * Prefetch mission preferences for all assets
     */
    fun prefetchPreferences(assetIds: List<String>) {
        // Preferences are loaded through fetchPreferences with the mission repository, one flow
        // per asset id.
        preferencesJob = assetIds
            .map { assetId ->
                fetchPreferences(assetId, missionRepository)
                    .onEach { result ->
                        val count = result.getOrNull()?.size
                        // count is the size of a successful result, or null on failure.
                        log("Prefetched preferences for asset=$assetId, result=$count")
                    }
            }
            .parallel()
            .logLifecycle("MyHomePrefetcher.prefetchPreferences, id=$id")
            .flowOn(scopeHolder.io())
            .observe(scopeHolder.screenScope()) {}
    }

    /**
     * Prefetch multiple schedules for all assets
     */
    fun prefetchSchedules(assetIds: List<String>) {
        schedulesJob = assetIds
            .map { assetId ->
                scheduleRepository.fetchMultipleScheduleForAsset(assetId)
                    .onEach { result ->
                        val count = result.getOrNull()?.size
                        // count is the number of schedules in a successful result, or null on
                        // failure.
                        log("Prefetched schedules for asset=$assetId, result=$count")
                    }
            }
            .parallel()
            .logLifecycle("MyHomePrefetcher.prefetchSchedules, id=$id")
            .flowOn(scopeHolder.io())
            .observe(scopeHolder.screenScope()) {}
    }

    /**
     * Logging does nothing when primelogger is null; the tag carries the instance id.
     */
    private fun log(message: String) = primelogger?.d("MyHomePrefetcher-$id", message)
}
