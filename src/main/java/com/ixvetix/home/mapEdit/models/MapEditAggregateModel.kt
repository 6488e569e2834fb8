package com.ixvetix.home.mapEdit.models

import androidx.lifecycle.viewModelScope
import com.ixvetix.common.logging.Log
import com.ixvetix.common.ui.bridge.CommonViewConfigurations
import com.ixvetix.common.ui.bridge.MFFurnitureType
import com.ixvetix.common.ui.bridge.RoomNameProvider
import com.ixvetix.core.AssetCapabilityUtils
import com.ixvetix.core.Capability
import com.ixvetix.data.maps.MapEditCommonCapabilities
import com.ixvetix.data.maps.MapEditingApi
import com.ixvetix.home.analytics.MapEditAnalyticsInteractor
import com.ixvetix.home.analytics.toMapEditAnalyticsResultCode
import com.ixvetix.home.datarepository.AssetRepository
import com.ixvetix.home.datarepository.AssetRepositoryImpl
import com.ixvetix.home.furniture.FurnitureCapabilitiesMaskBuilder
import com.ixvetix.home.mapEdit.AssetMapEditCapabilities
import com.ixvetix.home.mapEdit.createEditor
import com.ixvetix.home.mapEdit.utils.*
import com.ixvetix.home.screens.mapEdit.util.DuplicateValidator
import com.ixvetix.home.screens.mapEdit.util.MaxLengthValidator
import com.ixvetix.home.screens.mapEdit.util.NonEmptyValidator
import com.ixvetix.home.screens.mapEdit.util.TextInputValidator
import com.ixvetix.home.screens.mapEdit.util.ValidatorFactory
import com.ixvetix.irobotdata.maps.MapsDataSDK
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapRoomInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2PersistentMap
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.metadata.P2MapMetadata
import com.ixvetix.irobotdata.maps.repository.P2MapRepository
import com.ixvetix.maprenderkit.geometry.Geometry
import com.ixvetix.primemodels.common.scope.ScreenViewModel
import kotlin.time.TimeSource
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal abstract class MapEditAggregateModel(
    assetId: String = "",
    mapId: String = "",
    mapRepository: P2MapRepository = MapsDataSDK.shared.p2Maps,
    assetRepository: AssetRepository = AssetRepositoryImpl(),
    private val roomNameProvider: RoomNameProvider? = CommonViewConfigurations.roomNamesDelegate,
    private val mapEditAnalyticsInteractor: MapEditAnalyticsInteractor = MapEditAnalyticsInteractor()
) : ScreenViewModel(), MapEditing {

  protected var assetId: String = assetId
    protected set

  protected var mapId: String = mapId
    protected set

  protected var mapRepository: P2MapRepository =
      mapRepository
    protected set

  private var assetRepository: AssetRepository =
      assetRepository

  var mapEditCapability: MapEditCommonCapabilities? = null

  private var mapMetadata: P2MapMetadata? = null

  internal var mapEditing: MapEditingApi? = null
    protected set

  protected fun initializeMapEdit(assetId: String, mapId: String) {
    // Must run before fetchMapEditCapabilities, because that reads assetId.
    this.assetId = assetId
    this.mapId = mapId

    val providerType = roomNameProvider?.javaClass?.simpleName ?: "NULL"
    log("RoomNameProvider init: $providerType")

    fetchMapEditCapabilities()
  }

  private val _mapDetailsProviding = MutableStateFlow(MapDetailsProviding())

  val mapDetailsProviding = _mapDetailsProviding.asStateFlow()

  internal val _mapMetadataProviding = MutableStateFlow(MapMetadataProviding())

  val mapMetadataProviding = _mapMetadataProviding.asStateFlow()

  internal fun setMapMetadata(value: P2MapMetadata?) {
    // Only a non-null value updates the flow.
    value?.let { mapMetadata ->
      _mapMetadataProviding.update { state ->
        state.copy(name = mapMetadata.name, orientation = mapMetadata.orientation)
      }
    }
    mapMetadata = value
  }

  protected open var map: P2PersistentMap? = null
    set(newMap) {
      // A null map only clears the stored field; the previously published details stay in the
      // flow.
      newMap?.let { mapResult ->
        _mapDetailsProviding.update {
          it.copy(
              border = borderModel(mapResult),
              docks = dockModels(mapResult),
              rooms = roomEditingModels(mapResult),
              keepOutZones = keepOutZoneEditingModels(mapResult),
              cleanZones = cleanZoneEditingModels(mapResult),
              noMopZones = noMopZoneEditingModels(mapResult),
              thresholds = mapEditCapability?.let {
                // Threshold models are built only when the capability allows threshold editing;
                // otherwise, or with no capability yet, they are null.
                if (it.thresholdEdit()) thresholdEditingModels(mapResult) else null
              },
              virtualWalls = virtualWallEditingModels(mapResult),
              furniture = furnitureModels(mapResult.furnitureInfo),
              floorCoverings = mapResult.floorTypeInfo?.map { it.toRenderKit() },
              mapEditCapabilities = mapEditCapability
          )
        }
      }

      field = newMap
    }

  private val _assetData = MutableStateFlow(MapEditAssetData())
  val assetData = _assetData.asStateFlow()

  private val _apiResult = MutableStateFlow<MapEditResult>(MapEditResult.None)
  val apiResult = _apiResult.asStateFlow()

  internal val _defaultRoomLabels = MutableStateFlow<List<RoomLabelModel>>(emptyList())

  internal val _autoRoomLabels = MutableStateFlow<List<RoomLabelModel>>(emptyList())

  internal val _sortedAutoRoomLabels = MutableStateFlow<List<RoomLabelModel>>(emptyList())

  val sortedAutoRoomLabels = _sortedAutoRoomLabels.asStateFlow()

  internal val _sortedDefaultRoomLabels = MutableStateFlow<List<RoomLabelModel>>(emptyList())

  val sortedDefaultRoomLabels = _sortedDefaultRoomLabels.asStateFlow()

  internal val _selectedRoomLabel = MutableStateFlow<RoomLabelModel?>(null)

  val selectedRoomLabel = _selectedRoomLabel.asStateFlow()

  internal val _initialSelectedRoomLabel = MutableStateFlow<RoomLabelModel?>(null)

  internal val _roomTypesModel = MutableStateFlow<List<RoomTypeModel>>(emptyList())

  val roomTypesModel: StateFlow<List<RoomTypeModel>> = _roomTypesModel

  protected open fun onMapDeleted(assetId: String) {
    // NOP by default
  }

  /**
   * Asynchronous, so mapEditCapability may still be null when the first map is published. Mopping
   * counts as supported if the asset has either the mop mode or the vac-mop-combo-only mode. If
   * view data cannot be fetched, the capability stays unchanged.
   */
  private fun fetchMapEditCapabilities(): Job =
      viewModelScope.launch {
        val canMop =
            AssetCapabilityUtils.supportsOperatingMode(assetId, Capability.OperatingModeMop.ordinal) ||
                AssetCapabilityUtils.supportsOperatingMode(
                    assetId, Capability.OperatingModeVacMopComboOnly.ordinal)
        Log.getGlobalLogger().d("MapEditAggModel", "canMop: $canMop")
        assetRepository.fetchViewDataForAsset(assetId).getOrNull()?.let { it ->
          mapEditCapability = AssetMapEditCapabilities(it, canMop)
        }
        Log.getGlobalLogger().d("MapEditAggModel", "Capabilities: furniture: ${mapEditCapability}")
      }

  /**
   * Loads metadata, then the map for that metadata's version, then the asset view data that
   * creates the editor. Any exception is logged and swallowed, and whatever was set before it
   * stays in place.
   */
  override suspend fun update() {
    try {
      val metadata = mapRepository.fetchMapMetadata(mapId).getOrNull()
      val version = metadata?.version
      // Without a version no map can be fetched. The editor is not created either, so every edit
      // call fails until a later update succeeds.
      if (version == null) {
        _mapMetadataProviding.update { it.copy(consumableInfoPopulated = false) }
        // A null value leaves the previous name and orientation in the flow and clears only the
        // stored metadata.
        setMapMetadata(null)
        return
      }
      val persistentMap = mapRepository.fetchPersistentMap(mapId, version).getOrNull()
      setMapMetadata(metadata)
      // The setter reads mapEditCapability. If the capability fetch has not finished yet,
      // thresholds and mapEditCapabilities are published as null.
      map = persistentMap

      assetRepository.fetchViewDataForAsset(assetId).getOrNull()?.let { viewData ->
        mapEditing = mapRepository.createEditor(viewData)
        _assetData.update {
          it.copy(
              sku = viewData.sku(),
              name = viewData.name(),
              allMaps = viewData.rawP2Maps(),
              furnitureCapabilities = FurnitureCapabilitiesMaskBuilder.build(viewData))
        }
      }
    } catch (e: Exception) {
      Log.getGlobalLogger().e("MapEditAggModel", "exception: ${e.message}")
    }
  }

  /**
   * Runs the call in its own coroutine, so the calling suspend function returns before the edit
   * finishes; outcomes arrive only through apiResult. The sequence is Loading, then
   * Success(callName) or Failure, then None after 500 ms. Overlapping calls share the one flow, so
   * an earlier call's reset can clear a later call's state.
   */
  private fun <T> callApi(callName: String, callArgs: Any?, call: suspend () -> T) {
    viewModelScope.launch {
      val start = TimeSource.Monotonic.markNow()
      _apiResult.value = MapEditResult.Loading
      // Success is reported as 200; on failure the code comes from the exception. Duration is
      // tracked for both outcomes.
      var resultCode = 200
      try {
        call.invoke()
        _apiResult.value = MapEditResult.Success(callName)
      } catch (e: Exception) {
        resultCode = e.toMapEditAnalyticsResultCode()
        _apiResult.value = MapEditResult.Failure
        Log.getGlobalLogger().w("MapEditAggModel", "Error for `$callName`($callArgs): ${e.message}")
      }

      mapEditAnalyticsInteractor.trackDuration(
          assetId = assetId,
          mapId = mapId,
          callName = callName,
          duration = start.elapsedNow(),
          resultCode = resultCode,
      )

      // Keeps Success or Failure visible for 500 ms before returning to None.
      delay(500)
      _apiResult.value = MapEditResult.None
    }
  }

  override suspend fun delete() =
      callApi("delete", listOf(mapId)) {
        // Until update() has created an editor, this throws IllegalStateException, which is
        // reported as Failure like any other error.
        checkNotNull(mapEditing).deleteMap(mapId)
        // Reached only if deleteMap did not throw, so subclasses are told only about deletions
        // that succeeded.
        onMapDeleted(assetId)
      }

  override suspend fun setMapName(name: String) =
      callApi("setMapName", listOf(mapId, name)) { checkNotNull(mapEditing).setMapName(mapId, name) }

  override suspend fun setMapOrientation(orientation: Double) =
      callApi("setMapOrientation", listOf(mapId, orientation)) {
        checkNotNull(mapEditing).setMapOrientation(mapId, orientation)
      }

  override fun getCustomRoomNameValidator(roomNames: List<String>): TextInputValidator {
    // Room names must be non-empty, at most 16 characters long, and must not match an existing
    // name ignoring case, e.g. "kitchen" is rejected when "Kitchen" exists.
    return ValidatorFactory(
        listOf(
            NonEmptyValidator(),
            MaxLengthValidator(16),
            DuplicateValidator(roomNames) { existingItem, candidate ->
              existingItem.equals(candidate, ignoreCase = true)
            }))
  }

  override suspend fun setCustomRoomName(roomId: String, name: String, typeId: String) {
    // An unrecognised typeId gives null, which is passed to the editor as is.
    val type = P2MapRoomInfo.RoomType.Value.valueOfOrNull(typeId)
    log("setCustomRoomName with typeId: $typeId -> type: $type")
    callApi("setCustomRoomName", listOf(mapId, roomId, name, type)) {
      checkNotNull(mapEditing).setRoomName(mapId, roomId, name, type)
    }
  }

  override suspend fun loadRoomTypes() {
    viewModelScope.launch { _roomTypesModel.value = fetchRoomTypes() }
  }

  internal fun fetchRoomTypes(): List<RoomTypeModel> {
    // Empty when no room name provider is configured.
    return roomNameProvider?.roomCategories?.map { it.toAppModel() } ?: emptyList()
  }

  override suspend fun loadRoomNameSuggestions(roomId: String, currentRoomName: String) {
    viewModelScope.launch {
      val defaultLabels = fetchDefaultRoomLabels(currentRoomName)
      _defaultRoomLabels.value = defaultLabels
      _sortedDefaultRoomLabels.value = defaultLabels
      // Both the initial and the current selection start on the custom entry, because
      // fetchDefaultRoomLabels always puts it first.
      _initialSelectedRoomLabel.value = defaultLabels.firstOrNull()
      _selectedRoomLabel.value = defaultLabels.firstOrNull()
    }
  }

  /**
   * Compares trimmed titleIds, so whitespace-only differences and two null selections both count
   * as unchanged.
   */
  fun hasSelectionChanged(): Boolean {
    return selectedRoomLabel.value?.titleId?.trim() !=
        _initialSelectedRoomLabel.value?.titleId?.trim()
  }

  fun setSelectedRoomLabel(label: RoomLabelModel?) {
    _selectedRoomLabel.value = label
  }

  internal fun fetchDefaultRoomLabels(currentRoomName: String): List<RoomLabelModel> {
    // With no room name provider, this yields only the custom entry.
    val list = roomNameProvider?.defaultRoomNames?.map { it.toAppModel() } ?: emptyList()
    log("RoomName fetchDefaultRoomLabels() -> size=${list.size}, ids=${list.map { it.titleId }}")
    // The custom entry carrying the current name always comes first
    return listOf(RoomLabelModel(titleId = "custom", title = currentRoomName, isCustom = true)) + list
  }

  internal fun fetchAutoNamedRoomLabels(type: String): List<RoomLabelModel> {
    // Empty when there is no provider or it has no suggestions for this type.
    val list =
        roomNameProvider?.getSuggestedRoomNameForType(type)?.map { it.toAppModel() } ?: emptyList()
    log(
        "RoomName fetchAutoNamedRoomLabels(type=$type) -> size=${list.size}, ids=${list.map { it.titleId }}")
    return list
  }

  override suspend fun splitRoom(roomId: String, along: Geometry.LineString) =
      callApi("splitRoom", listOf(mapId, roomId, along)) {
        checkNotNull(mapEditing).splitRoom(mapId, roomId, along)
      }

  override suspend fun mergeRooms(roomIds: List<String>) =
      callApi("mergeRooms", listOf(mapId, roomIds)) {
        checkNotNull(mapEditing).mergeRooms(mapId, roomIds)
      }

  override suspend fun addKeepOutZone(geometry: Geometry.Polygon) =
      callApi("addKeepOutZone", listOf(mapId, geometry)) {
        checkNotNull(mapEditing).addKeepOutZone(mapId, geometry)
      }

  override suspend fun updateKeepOutZone(id: String, geometry: Geometry.Polygon) =
      callApi("updateKeepOutZone", listOf(mapId, id, geometry)) {
        checkNotNull(mapEditing).updateKeepOutZone(mapId, id, geometry)
      }

  override suspend fun deleteKeepOutZone(id: String) =
      callApi("deleteKeepOutZone", listOf(mapId, id)) {
        checkNotNull(mapEditing).deleteKeepOutZone(mapId, id)
      }

  override suspend fun addNoMopZone(geometry: Geometry.Polygon) =
      callApi("addNoMopZone", listOf(mapId, geometry)) {
        checkNotNull(mapEditing).addNoMopZone(mapId, geometry)
      }

  override suspend fun updateNoMopZone(id: String, geometry: Geometry.Polygon) =
      callApi("updateNoMopZone", listOf(mapId, id, geometry)) {
        checkNotNull(mapEditing).updateNoMopZone(mapId, id, geometry)
      }

  override suspend fun deleteNoMopZone(id: String) =
      callApi("deleteNoMopZone", listOf(mapId, id)) {
        checkNotNull(mapEditing).deleteNoMopZone(mapId, id)
      }

  override suspend fun addVirtualWall(geometry: Geometry.LineString) =
      callApi("addVirtualWall", listOf(mapId, geometry)) {
        checkNotNull(mapEditing).addVirtualWall(mapId, geometry)
      }

  override suspend fun updateVirtualWall(id: String, geometry: Geometry.LineString) =
      callApi("updateVirtualWall", listOf(mapId, id, geometry)) {
        checkNotNull(mapEditing).updateVirtualWall(mapId, id, geometry)
      }

  override suspend fun deleteVirtualWall(id: String) =
      callApi("deleteVirtualWall", listOf(mapId, id)) {
        checkNotNull(mapEditing).deleteVirtualWall(mapId, id)
      }

  override suspend fun addCleanZone(name: String, geometry: Geometry.Polygon) =
      callApi("addCleanZone", listOf(mapId, name, geometry)) {
        checkNotNull(mapEditing).addCleanZone(mapId, name, geometry)
      }

  override suspend fun updateCleanZone(id: String, name: String, geometry: Geometry.Polygon) =
      callApi("updateCleanZone", listOf(mapId, id, name, geometry)) {
        checkNotNull(mapEditing).updateCleanZone(mapId, id, name, geometry)
      }

  override suspend fun deleteCleanZone(id: String) =
      callApi("deleteCleanZone", listOf(mapId, id)) {
        checkNotNull(mapEditing).deleteCleanZone(mapId, id)
      }

  override suspend fun addFurniture(
      type: MFFurnitureType,
      orientation: Double,
      geometry: Geometry.Polygon
  ) =
      callApi("addFurniture", listOf(mapId, type, orientation, geometry)) {
        checkNotNull(mapEditing).addFurniture(mapId, type, orientation, geometry)
      }

  override suspend fun updateFurniture(
      id: String,
      type: MFFurnitureType,
      orientation: Double,
      geometry: Geometry.Polygon
  ) =
      callApi("updateFurniture", listOf(mapId, id, type, orientation, geometry)) {
        checkNotNull(mapEditing).updateFurniture(mapId, id, type, orientation, geometry)
      }

  override suspend fun deleteFurniture(id: String) =
      callApi("deleteFurniture", listOf(mapId, id)) {
        checkNotNull(mapEditing).deleteFurniture(mapId, id)
      }

  override suspend fun addCarpet(geometry: Geometry.Polygon) =
      callApi("addCarpet", listOf(mapId, geometry)) {
        checkNotNull(mapEditing).addCarpet(mapId, geometry)
      }

  override suspend fun updateCarpet(id: String, geometry: Geometry.Polygon) =
      callApi("updateCarpet", listOf(mapId, id, geometry)) {
        checkNotNull(mapEditing).updateCarpet(mapId, id, geometry)
      }

  override suspend fun deleteCarpet(id: String) =
      callApi("deleteCarpet", listOf(mapId, id)) {
        checkNotNull(mapEditing).deleteCarpet(mapId, id)
      }

  override suspend fun addThreshold(geometry: Geometry.Polygon) =
      callApi("addThreshold", listOf(mapId, geometry)) {
        checkNotNull(mapEditing).addThreshold(mapId, geometry)
      }

  override suspend fun updateThreshold(id: String, geometry: Geometry.Polygon) =
      callApi("updateThreshold", listOf(mapId, id, geometry)) {
        checkNotNull(mapEditing).updateThreshold(mapId, id, geometry)
      }

  override suspend fun deleteThreshold(id: String) =
      callApi("deleteThreshold", listOf(mapId, id)) {
        checkNotNull(mapEditing).deleteThreshold(mapId, id)
      }
}
