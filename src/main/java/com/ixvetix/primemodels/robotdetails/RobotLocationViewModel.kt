/*
 * Finds the name of the map the robot is on, shows it as mapName in the UI state, and opens that
 * map's space details on click. initOnce follows the asset's active map versions. With fewer than
 * two active maps it emits null; otherwise metasAndCurrentMap picks the active map that matches
 * the robot's current map id. getLocation turns that id into a MapStatus.ReadyToUse when the map
 * has metadata and dock info. The result is cached, stored in robotLocation for onCLick, and shown
 * as a string resource, or StringResource.None on failure.
 */
package com.ixvetix.primemodels.robotdetails

import com.ixvetix.primemodels.common.primelogger
import androidx.lifecycle.SavedStateHandle
import com.ixvetix.home.datarepository.LastMissionMapRepository
import com.ixvetix.home.datarepository.P2MapRepositoryCached
import com.ixvetix.home.navigation.NavigationActions
import com.ixvetix.home.screens.util.AssetStateModel
import com.ixvetix.home.screens.util.MapStatus
import com.ixvetix.home.util.cache.cached
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2MapIdentifier
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.primemodels.common.scope.AssistedVmFactory
import com.ixvetix.primemodels.common.scope.ScreenViewModel
import com.ixvetix.primeui.modules.robotdetails.components.robotlocation.contracts.RobotLocationParams
import com.ixvetix.primeui.modules.robotdetails.components.robotlocation.contracts.RobotLocationProviding
import com.ixvetix.primeui.modules.robotdetails.components.robotlocation.contracts.RobotLocationUiState
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

private fun log(msg: String) = primelogger?.d("RobotLocationViewModel", msg)

private fun warning(msg: String) = primelogger?.w("RobotLocationViewModel", msg)

/**
 * Shadows Kotlin's error() inside this file, so a call to error here logs instead of throwing.
 */
private fun error(msg: String) = primelogger?.e("RobotLocationViewModel", msg)

@Suppress("UNUSED")
class RobotLocationViewModel @AssistedInject constructor(
    @Assisted private val handle: SavedStateHandle,
    private val mapRepository: P2MapRepositoryCached,
    private val assetState: AssetStateModel,
    internal val lastMissionMapRepository: LastMissionMapRepository,
    private val navigation: NavigationActions,
) : ScreenViewModel(), RobotLocationProviding {

    @AssistedFactory
    interface Factory : AssistedVmFactory<RobotLocationViewModel>

    private val id = System.identityHashCode(this)
    // Starts in the loading state; initOnce's collector only replaces mapName.
    internal val _state = MutableStateFlow(RobotLocationUiState(isLoading = true))
    override val state: StateFlow<RobotLocationUiState> = _state

    // @Volatile makes writes from initOnce visible to reads in onCLick on another thread.
    @Volatile
    private var assetId: String? = null

    // Set on every location result, and to null on failure, so onCLick does nothing while no map
    // is resolved.
    @Volatile
    internal var robotLocation: MapStatus.ReadyToUse? = null

    // Returns silently when either the location or the asset id is missing.
    override fun onCLick() {
        val location = robotLocation ?: return
        val asset = assetId ?: return
        navigation.spaceDetails(asset, location, openRoutineBuilderFromStart = false)
    }

    private var locationJob: Job? = null

    // Cancels the previous observation before starting a new one, so only the latest params drive
    // the state. A null asset id stops right after the init log.
    override fun initOnce(
        params: RobotLocationParams?
    ) {
        assetId = params?.assetId
        locationJob?.cancel()
        locationJob = viewModelScope.launch {
            log("Init RobotLocationViewModel($id) with params $params")
            val assetId = params?.assetId ?: return@launch
            // Active versions are compared by their sorted map ids, ignoring order and versions,
            // so changes to those alone do not restart the chain. Fewer than two ids, including a
            // failed result, produce a single null. getLocation turns that null into a failure,
            // which shows as StringResource.None. Example: active [A] gives None, and [A, B] asks
            // metasAndCurrentMap.
            mapRepository
                .observeActiveVersions(assetId)
                .distinctUntilChangedBy { it.getOrNull()?.map { id -> id.id }?.sorted() }
                .transformLatest { result ->
                    val ids = result.getOrNull().orEmpty()
                    val newFlow =
                        if (ids.size < 2) flowOf<P2MapIdentifier?>(null)
                        else metasAndCurrentMap(activeMaps = ids, asset = assetId)
                    emitAll(newFlow)
                }
                .map { mapId -> getLocation(mapId) }
                .cached(key = "RobotLocationViewModel_observeRobotLocation_$assetId")
                .map { result ->
                    result.exceptionOrNull()?.let { exception ->
                        warning(exception.message ?: exception.toString())
                    }
                    // Stores the result, null on failure, before mapping it. A success becomes its
                    // name as StringResource.Value, and a failure becomes StringResource.None
                    // after a warning is logged.
                    result.getOrNull().apply { robotLocation = this }
                        ?.let { StringResource.Value(it.name) }
                        ?: StringResource.None
                }
                .collect { mapName ->
                    log("Updating RobotLocationUiState with map name: $mapName for asset: $assetId")
                    _state.update { it.copy(mapName = mapName) }
                }
        }
    }

    /**
     * Get the location of the robot from the map repository.
     * Returns a success with location name when the map has location in dockinfo
     * or error when the mapId is null or doesn't contain a map with location information.
     */
    private suspend fun getLocation(
        mapId: P2MapIdentifier?,
    ): Result<MapStatus.ReadyToUse> {
        // Reads only the first emission of the metadata flow. A null id or missing metadata
        // returns a failure before dock info is checked.
        val currentMetaData = mapId
            ?.let { id ->
                mapRepository
                    .fetchMapMetadata(id.id)
                    .first()
                    .getOrNull()
            }
        if (mapId == null || currentMetaData == null) {
            return Result.failure(
                Error("No metadata found for current mapId: $mapId")
            )
        }

        //check if the current map has location information
        val dockInfo = mapId
            .let { id ->
                (mapRepository
                    .fetchPersistentMapFlow(
                        mapId = id.id,
                        mapVersion = id.version
                    )
                    .first()
                    .getOrNull())
                    ?.dockInfo
            }
        // A null or empty dockInfo counts as no location. A map without a name still succeeds,
        // with an empty name.
        return if (dockInfo.isNullOrEmpty()) {
            log("No dock info for : ${currentMetaData.name}, ignoring")
            Result.failure(
                Error("No dock info in map: $mapId")
            )
        } else {
            log("Location name resolved: ${currentMetaData.name}")
            Result.success(
                MapStatus.ReadyToUse(
                    mapId.id,
                    mapId.version,
                    currentMetaData.name ?: "",
                )
            )
        }
    }

    /**
     * Utility method to identify the last/current map depending on the [activeMaps] provided.
     * To identify the map that the robot is located on the method additionally uses the
     * [AssetStateModel] flow to get the current mapId and compare it to the
     * provided list of maps. If they match, that mapId is returned as a result of the flow.
     * In case that no active maps are provided to compare to, the method will return a flow
     * that emits null.
     */
    internal fun metasAndCurrentMap(
        activeMaps: List<P2MapIdentifier>,
        asset: String,
    ): Flow<P2MapIdentifier?> {
        // For each status, a non-blank current map id is used directly, with a blank version when
        // none is given. Without one, a docked robot falls back to the last mission's map id, and
        // any other robot, including an unknown dock state, yields null. transformLatest drops the
        // last-mission subscription when a newer status arrives, and distinctUntilChanged
        // suppresses repeated identical ids.
        val currentStatusFlow = assetState
            .assetStatusV2Flow(assetId = asset)
            .mapNotNull { it?.getOrNull() }
            .transformLatest { robotStatus ->
                val currentMapId = robotStatus.currentP2MapId
                val currentVersion = robotStatus.currentP2MapVersionId.orEmpty()
                log("Robot status: $robotStatus")
                val newFlow = if (currentMapId.isNullOrBlank()) {
                    if (robotStatus.isRobotOnDock == true) {
                        lastMissionMapRepository.observeLastMissionMapId(assetId = asset)
                    } else {
                        flowOf(null)
                    }
                } else {
                    flowOf(
                        P2MapIdentifier(
                            id = currentMapId,
                            version = currentVersion
                        )
                    )
                }

                emitAll(newFlow)
            }
            .distinctUntilChanged()
        // Matches by map id only and returns the active entry, with its version, rather than the
        // status's identifier; no match or a null id gives null. Example: status map M version 2
        // against active [M version 3] yields M version 3.
        return currentStatusFlow
            .map { mapId ->
                val resolvedMap = mapId
                    ?.let { id ->
                        activeMaps.firstOrNull { it.id == id.id }.apply {
                            log("Resolved current mapId: $mapId to active map: ${this} for asset: $asset")
                        }
                    }
                log("Candidate for current map: $mapId, resolved to: $resolvedMap")
                resolvedMap
            }
    }
}
