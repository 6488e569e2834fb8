/*
 * Drives the map editing screen: it keeps a single UI state flow for the loading flag, toast and
 * title visibility, and exposes map legend and carpet detection settings straight from the
 * settings provider. initOnce starts the editor, marks it loading, asks the map, asset and
 * settings providers to fetch, and launches update() in viewModelScope. Loading ends only when a
 * non-null map is assigned. The lookup methods search the current map details by id. Toasts can
 * hide themselves through a delayed job.
 */
package com.ixvetix.home.mapEdit

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.ixvetix.data.maps.MapEditCommonCapabilities
import com.ixvetix.home.analytics.MapEditAnalyticsInteractor
import com.ixvetix.home.data.MapLegendConfiguration
import com.ixvetix.home.mapEdit.models.CleanZoneModel
import com.ixvetix.home.mapEdit.models.FloorType
import com.ixvetix.home.mapEdit.models.FloorTypeInfo
import com.ixvetix.home.mapEdit.models.FurnitureModel
import com.ixvetix.home.mapEdit.models.KeepOutZoneModel
import com.ixvetix.home.mapEdit.models.MapEditAggregateModel
import com.ixvetix.home.mapEdit.models.NoMopZoneModel
import com.ixvetix.home.mapEdit.models.RoomModel
import com.ixvetix.home.mapEdit.models.ThresholdZoneModel
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2PersistentMap
import com.ixvetix.irobotui.elements.errorHandling.ToastStyle
import com.ixvetix.primemodels.common.primelogger
import com.ixvetix.primemodels.common.scope.AssistedVmFactory
import com.ixvetix.primemodels.dataproviders.AssetDataProvider
import com.ixvetix.primemodels.dataproviders.MapDataProvider
import com.ixvetix.primemodels.dataproviders.MapSettingsDataProvider
import com.ixvetix.primemodels.dataproviders.MapsStateModel
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

private const val LOG_TAG = "MapEditVM"

/**
 * The SavedStateHandle is passed in when the view model is created through Factory, and the other
 * dependencies come from the graph.
 */
class MapEditViewModel @AssistedInject constructor(
    private val mapsStateModel: MapsStateModel,
    private val mapSettings: MapSettingsDataProvider,
    private val mapData: MapDataProvider,
    private val assetDataProvider: AssetDataProvider,
    mapEditAnalyticsInteractor: MapEditAnalyticsInteractor,
    @Assisted private val handle: SavedStateHandle
) :
    MapEditAggregateModel(
        mapEditAnalyticsInteractor = mapEditAnalyticsInteractor
    ),
    MapEditProviding,
    MapEditEvent,
    SelectionEvent {

    @AssistedFactory
    interface Factory : AssistedVmFactory<MapEditViewModel>

    /**
     * Holds the pending auto-hide timer so that showToast can cancel it; otherwise an earlier
     * timer could hide a newer toast before its own time ran out.
     */
    private var hideToastJob: Job? = null
    /**
     * Lets updateUi tell whether an update it started is still running.
     */
    private var updateJob: Job? = null

    private val _mapEditUiState = MutableStateFlow(MapEditUiState())
    override val mapEditUiState: StateFlow<MapEditUiState> = _mapEditUiState.asStateFlow()

    val mapConfig: StateFlow<MapLegendConfiguration> = mapSettings.spaceDetailsConfiguration
    /**
     * Only a non-null map clears isLoading; assigning null leaves the loading flag as it was.
     */
    override var map: P2PersistentMap?
        get() = super.map
        set(value) {
            super.map = value
            if (value != null) {
                _mapEditUiState.update { it.copy(isLoading = false) }
            }
        }
    val shouldShowCarpetDetection: StateFlow<Boolean> = mapSettings.shouldShowCarpetDetection

    override fun initOnce(params: MapEditParams?) {
        // A null params yields empty ids, and those empty ids are still passed to
        // initializeMapEdit and the fetch calls.
        val assetId = params?.assetId.orEmpty()
        val mapId = params?.mapId.orEmpty()
        initializeMapEdit(assetId, mapId)
        _mapEditUiState.update { it.copy(isLoading = true) }
        mapData.fetch(mapId)
        assetDataProvider.fetch(assetId)
        mapSettings.fetch(true)
        viewModelScope.launch {
            update()
        }
    }

    /**
     * Returns null both when map details are not available yet and when no room has this id; if
     * ids repeat, the last matching entry wins.
     */
    private fun lookUpRoomEditModel(roomId: String): RoomModel? {
        return mapDetailsProviding.value?.rooms?.lastOrNull { it.id == roomId }
    }

    private fun lookUpKeepOutZoneModel(zoneId: String): KeepOutZoneModel? {
        return mapDetailsProviding.value?.keepOutZones?.lastOrNull { it.id == zoneId }
    }

    private fun lookUpNoMopZoneModel(zoneId: String): NoMopZoneModel? {
        return mapDetailsProviding.value?.noMopZones?.lastOrNull { it.id == zoneId }
    }

    private fun lookUpCleanZoneModel(zoneId: String): CleanZoneModel? {
        return mapDetailsProviding.value?.cleanZones?.lastOrNull { it.id == zoneId }
    }

    /**
     * Unlike the other lookups, this one takes the first match and also requires FloorType.Carpet,
     * so a non-carpet floor entry with the same id is never returned.
     */
    private fun lookUpCarpetModel(carpetId: String): FloorTypeInfo? {
        return mapDetailsProviding.value?.floorTypeInfo?.firstOrNull {
            it.type == FloorType.Carpet && it.id == carpetId
        }
    }

    private fun lookUpFurnitureModel(furnitureId: String): FurnitureModel? {
        return mapDetailsProviding.value?.furniture?.lastOrNull { it.id == furnitureId }
    }

    private fun lookUpThresholdModel(zoneId: String): ThresholdZoneModel? {
        return mapDetailsProviding.value?.thresholdZones?.lastOrNull { it.id == zoneId }
    }

    /**
     * For example, duration 3000 shows the toast and hides it 3000 ms later, while 0 or -1 leave
     * it showing.
     */
    override fun showToast(toastStyle: ToastStyle, title: String?, duration: Long) {
        hideToastJob?.cancel()
        _mapEditUiState.update {
            it.copy(
                showToast = true,
                toastStyle = toastStyle,
                toastTitle = title
            )
        }
        // A non-positive duration keeps the toast until hideToast() is called.
        if (duration > 0) {
            hideToastJob = viewModelScope.launch {
                delay(duration)
                // hideToast also clears hideToastJob, so after a timed hide there is no job left
                // to cancel.
                hideToast()
            }
        }
    }

    override fun hideToast() {
        _mapEditUiState.update {
            it.copy(
                showToast = false,
                toastStyle = null,
                toastTitle = null
            )
        }
        // The job reference is only dropped here, not cancelled.
        hideToastJob = null
    }

    override fun updateTitleVisibility(isVisible: Boolean) {
        _mapEditUiState.update { it.copy(showTitle = isVisible) }
    }

    override fun onMapDeleted(assetId: String) {
        mapsStateModel.refreshActiveVersions(assetId)
        primelogger?.d(
            LOG_TAG,
            "Triggered mapsStateModel.refreshActiveVersions(assetId=$assetId) after delete success",
        )
    }

    override fun updateUi() {
        // Calls that arrive while an update is running are dropped rather than queued, so a burst
        // of calls leads to one update.
        if (updateJob?.isActive == true) return
        updateJob = viewModelScope.launch {
            update()
        }
    }

    /**
     * Exposes the base model's mapEditCapability, and is null whenever that is null.
     */
    override val capabilities: MapEditCommonCapabilities?
        get() = mapEditCapability

    /**
     * Each lookUp…Event override just forwards to the matching private lookup, so both kinds of
     * caller follow the same matching rules.
     */
    override fun lookUpRoomEvent(roomId: String): RoomModel? {
        return lookUpRoomEditModel(roomId)
    }

    override fun lookUpKeepOutZoneEvent(zoneId: String): KeepOutZoneModel? {
        return lookUpKeepOutZoneModel(zoneId)
    }

    override fun lookUpNoMopZoneEvent(zoneId: String): NoMopZoneModel? {
        return lookUpNoMopZoneModel(zoneId)
    }

    override fun lookUpCleanZoneEvent(zoneId: String): CleanZoneModel? {
        return lookUpCleanZoneModel(zoneId)
    }

    override fun lookUpCarpetEvent(carpetId: String): FloorTypeInfo? {
        return lookUpCarpetModel(carpetId)
    }

    override fun lookUpFurnitureEvent(furnitureId: String): FurnitureModel? {
        return lookUpFurnitureModel(furnitureId)
    }

    /**
     * Runs in viewModelScope, so the caller does not wait for the write, and the write is
     * cancelled if the view model is cleared first.
     */
    fun setCarpetsDetectionToggle(value: Boolean) {
        viewModelScope.launch {
            mapSettings.setCarpetDetectionToggle(value)
        }
    }

    override fun lookUpThresholdEvent(zoneId: String): ThresholdZoneModel? {
        return lookUpThresholdModel(zoneId)
    }
}
