/*
 * Builds routine-builder data by joining the persisted map with the cleaning profiles, and
 * publishes the latest success or failure through a state flow. Calling fetch requests profiles,
 * then starts one combined collection on the screen scope, computed on the io dispatcher. Each new
 * map identity or profile set first resets the published value to null, so readers see null until
 * the rebuilt result arrives.
 */
package com.ixvetix.primemodels.dataproviders

import com.ixvetix.data.missioncommand.datamodels.Region
import com.ixvetix.home.mapEdit.utils.getRoomName
import com.ixvetix.home.routinebuilder.RoutineMapData
import com.ixvetix.home.routinebuilder.RoutineRoomModel
import com.ixvetix.home.util.debounceEmitFirst
import com.ixvetix.home.util.observe
import com.ixvetix.primemodels.common.scope.ScreenScopeHolder
import com.ixvetix.primemodels.common.scope.logLifecycle
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.distinctUntilChangedBy
import com.ixvetix.primemodels.common.primelogger

class RoutineMapDataProvider @Inject constructor(
    val mapDataProvider: MapDataProvider,
    val cleaningProfilesProvider: CleaningProfilesProvider,
    val scopeHolder: ScreenScopeHolder
) {
    /**
     * Current collection; fetch is synchronized, so only one caller replaces it at a time.
     */
    @Volatile
    private var job: Job? = null
    /**
     * Null means not yet built or being rebuilt after an input changed.
     */
    private val _routineMapData = MutableStateFlow<Result<RoutineMapData>?>(null)
    internal val routineMapData: StateFlow<Result<RoutineMapData>?> = _routineMapData

    @Synchronized
    fun fetch(forceRefresh: Boolean = false) {
        cleaningProfilesProvider.fetch()
        // An active collection is kept unless forced, but profiles are still requested on every
        // call.
        if (job?.isActive == true && !forceRefresh) {
            return
        }
        if (forceRefresh) {
            logRoutineMap("FlowLifecycle: Forcing refresh routine map data")
        }
        // Cancelling before clearing the value stops the old collection from publishing a stale
        // result afterwards.
        job?.cancel()
        _routineMapData.value = null
        // Maps count as new only when the pair of identifier id and version changes; null or
        // failed results are compared whole.
        job = combine(
            mapDataProvider.persistentMapFlow
                .distinctUntilChangedBy { it?.getOrNull()?.let { m -> Pair(m.identifier.id, m.identifier.version) } ?: it }
                .onEach { _routineMapData.value = null },
            cleaningProfilesProvider.cleaningProfiles
                .distinctUntilChangedBy {
                    // Profiles are compared by their data lists, so re-emitted equal profiles do
                    // not trigger a rebuild.
                    val profiles = it?.getOrNull () ?: return@distinctUntilChangedBy it
                    profiles.map { profile -> profile.data }
                }
                .onEach { _routineMapData.value = null }
        ) { map, cleaningProfiles ->
            if (map == null || cleaningProfiles == null) return@combine null
            // A map failure is reported ahead of any profile failure.
            if (map.isFailure) return@combine map.exceptionOrNull()?.let { Result.failure(it) }
            if (cleaningProfiles.isFailure) return@combine cleaningProfiles.exceptionOrNull()
                ?.let { Result.failure(it) }
            val pMap = map.getOrNull ()
            val profiles = cleaningProfiles.getOrNull ()
            // Null results here are dropped by filterNotNull below, leaving the published value
            // null.
            if (pMap == null || profiles == null) return@combine null
            logRoutineMap("Combining map and cleaning profiles for map ${pMap.identifier.id} sz:${profiles.size}")
            // A map without room info yields an empty room list rather than failing.
            val rooms = pMap.roomInfo?.map { room ->
                RoutineRoomModel(
                    Region.from(room),
                    room.getRoomName()
                )
            } ?: emptyList()
            return@combine Result.success(
                RoutineMapData(
                    rooms,
                    pMap,
                    profiles
                )
            )
        }
            .filterNotNull()
            .logLifecycle("RegionsDirtyStateProvider")
            .flowOn(scopeHolder.io())
            .debounceEmitFirst()
            .observe(scopeHolder.screenScope()) { res ->
                res.getOrNull()?.let {
                    logRoutineMap("Fetched routine map data for map ${mapDataProvider.currentMap.value}: $it")
                }
                res.exceptionOrNull()?.let {
                    logRoutineMap("Error fetching routine map data for map ${mapDataProvider.currentMap.value}: ${it.message}")
                }
                _routineMapData.value = res
            }
    }
}

internal fun logRoutineMap(message: String): Unit? {
    return primelogger?.d("RoutineMapDataProvider", message)
}
