/*
 * Drives a map review screen: it loads one map's metadata and its stored map by id, exposes them
 * as a state flow, and turns save, edit, delete and back actions into repository calls, analytics
 * exit events and status changes. The loading flow reads mapId when it starts, so initOnce has to
 * set the ids before uiState is first collected. A private mutable state holds the latest view
 * state. The loading flow emits its own first step and then mirrors that mutable state, so later
 * save and delete results reach the screen through the same stream.
 */
package com.ixvetix.home.spacecreatemap

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import com.ixvetix.common.logging.Log
import com.ixvetix.home.analytics.MapReviewAnalyticsInteractor
import com.ixvetix.home.analytics.MapReviewExitAction
import com.ixvetix.home.datarepository.P2MapRepositoryCachedImpl
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2PersistentMap
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.metadata.P2MapMetadata
import com.ixvetix.primemodels.common.scope.AssistedVmFactory
import com.ixvetix.primemodels.common.scope.ScreenViewModel
import com.ixvetix.primemodels.dataproviders.MapsStateModel

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn

class SpaceCreateMapViewModel @AssistedInject constructor(
    private val p2MapRepository: P2MapRepositoryCachedImpl,
    private val mapsStateModel: MapsStateModel,
    private val mapReviewAnalyticsInteractor: MapReviewAnalyticsInteractor,
    @Assisted private val handle: SavedStateHandle
) : ScreenViewModel(), SpaceCreateMapProviding {
    /**
     * Set only by initOnce and read by the loading flow and by every action, so both have to be
     * set before either runs.
     */
    private var assetId: String = ""
    private var mapId: String = ""
    /**
     * Writable state that the load and the actions update; collectors see it only once the loading
     * flow reaches emitAll.
     */
    private val _uiState = MutableStateFlow(
        SpaceCreateMapUiState(
            mapDetails = null,
            mapMetadata = null,
            status = SpaceCreateMapStatus.ReadyForReview,
            isLoading = true
        )
    )

    // Loads the map metadata first, then the persistent map for that metadata's version.
    private val _lazyUiState: StateFlow<SpaceCreateMapUiState> by lazy {
        // Runs on the IO dispatcher; with WhileSubscribed the upstream is cancelled when the last
        // collector leaves and starts again, fetching anew, when a collector returns.
        flow {
            val metadataResult = p2MapRepository.fetchMapMetadataNoCache(mapId)
            metadataResult.exceptionOrNull()
                ?.let { log("Failed to fetch map metadata for mapId: $mapId, error: $it") }
            // When metadata fails, the state leaves loading with FailedToGetMapDetails.
            val mapMetadata = metadataResult.getOrNull() ?: return@flow emit(
                createMapViewData(mapDetails = null, mapMetadata = null, status = SpaceCreateMapStatus.FailedToGetMapDetails)
            )

            log("Fetching map metadata for mapId: $mapId")
            // The first emission shows the metadata while the stored map still loads; mapDetails
            // comes from the mutable state, which is null on a first run.
            emit(
                createMapViewData(
                    mapDetails = _uiState.value.mapDetails,
                    mapMetadata = mapMetadata,
                    status = SpaceCreateMapStatus.ReadyForReview
                )
            )
            log("fetchMapMetadata for mapId: $mapId result: $mapMetadata")

            val mapDetailsResult = p2MapRepository.fetchPersistentMap(mapId, mapMetadata.version)
            mapDetailsResult.exceptionOrNull()?.let {
                log("Failed to fetch map details for mapId: $mapId, mapVersion: ${mapMetadata.version}, error: $it")
            }
            // A failed map fetch keeps the ReadyForReview status, with null details alongside the
            // fetched metadata.
            val mapDetails = mapDetailsResult.getOrNull()

            // Written to the mutable state rather than emitted, so emitAll below replays it first
            // and then forwards each later change made by the actions.
            _uiState.value = createMapViewData(
                mapDetails = mapDetails,
                mapMetadata = mapMetadata,
                status = SpaceCreateMapStatus.ReadyForReview
            )
            log("fetchMapDetails for mapId: $mapId, mapVersion: ${mapMetadata.version} result: $mapDetails")
            emitAll(_uiState)
        }.flowOn(Dispatchers.IO)
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(),
                initialValue = SpaceCreateMapUiState.Loading
            )
    }

    /**
     * The first read builds the lazy stateIn; the value is Loading until the flow emits.
     */
    override val uiState: StateFlow<SpaceCreateMapUiState>
        get() = _lazyUiState

    /**
     * Null params or null fields leave the ids as empty strings.
     */
    override fun initOnce(params: SpaceCreateMapParams?) {
        assetId = params?.assetId ?: ""
        mapId = params?.mapId ?: ""
    }

    /**
     * The new SupervisorJob becomes the parent of this work instead of the view model scope's job,
     * so clearing the view model does not cancel a save in progress; the caller suspends on await.
     * A null editing or metadata accessor leaves result null, which counts as failure.
     */
    private suspend fun saveMap(name: String, action: MapReviewExitAction): Boolean =
        viewModelScope.async(Dispatchers.IO + SupervisorJob()) {
            // The exit is tracked before saving, so it is recorded whether or not the save
            // succeeds.
            mapReviewAnalyticsInteractor.trackExit(assetId = assetId, pmapId = mapId, action = action)
            log("Saving map with name: $name")
            val result = p2MapRepository.editing?.metadata?.setMapName(mapId, name)
            log("Map saved with `$name`: `${result?.getOrNull()?.name}`, isSuccess: ${result?.isSuccess}")
            // On failure getOrNull gives null, so the metadata is cleared together with the
            // SaveMapError status; details are copied from the exposed state.
            _uiState.value = createMapViewData(
                mapDetails = uiState.value.mapDetails,
                mapMetadata = result?.getOrNull(),
                status = if (result?.isSuccess == true) {
                    SpaceCreateMapStatus.SavedMap
                } else {
                    SpaceCreateMapStatus.SaveMapError
                }
            )
            return@async result?.isSuccess == true
        }.await()

    /**
     * Save and edit differ only in the analytics action they report.
     */
    override suspend fun onSaveSelected(name: String): Boolean = saveMap(
        name = name,
        action = MapReviewExitAction.SAVE
    )

    override suspend fun onEditSelected(name: String): Boolean = saveMap(
        name = name,
        action = MapReviewExitAction.EDIT
    )

    /**
     * Only reports the exit and leaves the state unchanged.
     */
    override fun onBackSelected() {
        mapReviewAnalyticsInteractor.trackExit(
            assetId = assetId,
            pmapId = mapId,
            action = MapReviewExitAction.BACK
        )
    }

    /**
     * Dispatched like saveMap; a null management accessor counts as failure, and the exit is
     * tracked before the delete is sent.
     */
    override suspend fun onDeleteSelected(): Boolean = viewModelScope.async(Dispatchers.IO + SupervisorJob()) {
        mapReviewAnalyticsInteractor.trackExit(assetId = assetId, pmapId = mapId, action = MapReviewExitAction.DELETE)
        val getMapsSummaryBeforeDelete = p2MapRepository.management?.delete(mapId)
        log("Delete map request sent for $mapId")
        val success = getMapsSummaryBeforeDelete?.isSuccess == true
        _uiState.value = createMapViewData(
            mapDetails = uiState.value.mapDetails,
            mapMetadata = uiState.value.mapMetadata,
            status = if (success) {
                SpaceCreateMapStatus.DeletedMap
            } else {
                SpaceCreateMapStatus.DeleteMapError
            }
        )
        // Active versions for the asset are refreshed only after a successful delete.
        if (success) {
            mapsStateModel.refreshActiveVersions(assetId)
            log("Triggered mapsStateModel.refreshActiveVersions(assetId=$assetId) after delete success")
        }
        log("Result for delete map request for mapId: $mapId: $getMapsSummaryBeforeDelete")
        return@async success
    }.await()

    /**
     * isLoading defaults to false, so each state built here ends the loading phase.
     */
    private fun createMapViewData(
        mapDetails: P2PersistentMap?,
        mapMetadata: P2MapMetadata?,
        status: SpaceCreateMapStatus,
        isLoading: Boolean = false
    ) = SpaceCreateMapUiState(
        mapDetails = mapDetails,
        mapMetadata = mapMetadata,
        status = status,
        isLoading = isLoading
    )

    @AssistedFactory
    interface Factory : AssistedVmFactory<SpaceCreateMapViewModel>

    private fun log(message: String) {
        // All messages, routine progress included, are logged at error level.
        Log.getGlobalLogger().e(TAG, message)
    }
}

internal const val TAG = "SpaceCreateMapViewModel"
