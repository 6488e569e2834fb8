/*
 * Holds the state of a map-editing screen and sends its edits to the map repository.
 * initializeMapEdit stores the asset and map ids and starts a background capability lookup.
 * update() then loads, in order, the map metadata, the persistent map at that metadata's version,
 * and the asset view data that creates mapEditing. Assigning map rebuilds the drawable details in
 * mapDetailsProviding. Edits run through callApi, which reports progress in apiResult and records
 * timing in analytics. Room naming draws validators, label lists and room types from the optional
 * roomNameProvider.
 */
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
import com.ixvetix.home.mapEdit.models.delete as deleteMap
import com.ixvetix.home.mapEdit.models.deleteCarpet as deleteCarpetOnMap
import com.ixvetix.home.mapEdit.models.deleteCleanZone as deleteCleanZoneOnMap
import com.ixvetix.home.mapEdit.models.deleteFurniture as deleteFurnitureOnMap
import com.ixvetix.home.mapEdit.models.deleteKeepOutZone as deleteKeepOutZoneOnMap
import com.ixvetix.home.mapEdit.models.deleteNoMopZone as deleteNoMopZoneOnMap
import com.ixvetix.home.mapEdit.models.deleteThreshold as deleteThresholdOnMap
import com.ixvetix.home.mapEdit.models.deleteVirtualWall as deleteVirtualWallOnMap
import com.ixvetix.home.mapEdit.models.updateCleanZone as updateCleanZoneOnMap
import com.ixvetix.home.mapEdit.models.updateFurniture as updateFurnitureOnMap
import com.ixvetix.home.mapEdit.models.updateKeepOutZone as updateKeepOutZoneOnMap
import com.ixvetix.home.mapEdit.models.updateNoMopZone as updateNoMopZoneOnMap
import com.ixvetix.home.mapEdit.models.updateThreshold as updateThresholdOnMap
import com.ixvetix.home.mapEdit.models.updateVirtualWall as updateVirtualWallOnMap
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
import com.ixvetix.common.ui.bridge.RoomCategory
import com.ixvetix.common.ui.bridge.RoomName

/**
 * Abstract view model shared by map-edit screens; subclasses call initializeMapEdit and may
 * override onMapDeleted and map.
 */
abstract class MapEditAggregateModel(
    assetId: String = "",
    mapId: String = "",
    mapRepository: P2MapRepository = MapsDataSDK.shared.p2Maps,
    assetRepository: AssetRepository = AssetRepositoryImpl(),
    private val roomNameProvider: RoomNameProvider? = CommonViewConfigurations.roomNamesDelegate,
    private val mapEditAnalyticsInteractor: MapEditAnalyticsInteractor = MapEditAnalyticsInteractor()
) : ScreenViewModel(), MapEditing {

  /**
   * Only initializeMapEdit changes this after construction; the capability lookup and every edit
   * read the current value.
   */
  internal var assetId: String = assetId
    private set

  internal var mapId: String = mapId
    private set

  internal var mapRepository: P2MapRepository =
      mapRepository
    private set

  private var assetRepository: AssetRepository =
      assetRepository

  /**
   * Filled asynchronously by fetchMapEditCapabilities and stays null until that lookup returns
   * view data.
   */
  var mapEditCapability: MapEditCommonCapabilities? = null

  private var mapMetadata: P2MapMetadata? = null

  // Set by update(); until then every edit throws, and is reported as a failure.
  internal lateinit var mapEditing: MapEditingApi
    private set

  /**
   * The ids are assigned before the lookup starts because the launched coroutine reads assetId
   * when it runs.
   */
  protected fun initializeMapEdit(assetId: String, mapId: String) {
    this.assetId = assetId
    this.mapId = mapId

    // Logs only the provider's class name, or "NULL" when no provider is configured.
    val providerType = roomNameProvider?.javaClass?.simpleName ?: "NULL"
    log("RoomNameProvider init: $providerType")

    fetchMapEditCapabilities()
  }

  private val _mapDetailsProviding = MutableStateFlow(MapDetailsProviding())

  val mapDetailsProviding = _mapDetailsProviding.asStateFlow()

  internal val _mapMetadataProviding = MutableStateFlow(MapMetadataProviding())

  val mapMetadataProviding = _mapMetadataProviding.asStateFlow()

  /**
   * A null value leaves the published name and orientation unchanged but still clears the stored
   * metadata.
   */
  internal fun setMapMetadata(value: P2MapMetadata?) {
    value?.let { mapMetadata ->
      _mapMetadataProviding.update { state ->
        state.copy(name = mapMetadata.name, userPreferredDisplayOrientation = mapMetadata.orientation)
      }
    }
    mapMetadata = value
  }

  /**
   * Setting a non-null map rebuilds every published layer from it; setting null clears the field
   * but leaves the last published details in place.
   */
  internal open var map: P2PersistentMap? = null
    set(newMap) {
      newMap?.let { mapResult ->
        _mapDetailsProviding.update {
          it.copy(
              border = mapResult.borderModel(),
              docks = dockModels(mapResult),
              rooms = roomEditingModels(mapResult),
              keepOutZones = keepOutZoneEditingModels(mapResult),
              cleanZones = cleanZoneEditingModels(mapResult),
              noMopZones = noMopZoneEditingModels(mapResult),
              thresholdZones = mapEditCapability?.let {
                // Threshold zones are published only when the capability allows threshold editing.
                // If the capability lookup has not finished, this is null, and so is
                // mapCapability, until map is set again.
                if (it.thresholdEdit()) thresholdEditingModels(mapResult) else null
              },
              virtualWalls = virtualWallEditingModels(mapResult),
              furniture = furnitureModels(mapResult.furnitureInfo),
              floorTypeInfo = mapResult.floorTypeInfo?.map { it.toRenderKit() },
              mapCapability = mapEditCapability
          )
        }
      }

      // The backing field is written after the flow update, so the new details are already
      // published when map starts returning the new value.
      field = newMap
    }

  /** The helpers beside this class store each edited map through this. */
  @JvmName("updateMap")
  internal fun setMap(value: P2PersistentMap?) {
    map = value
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

  /**
   * Hook for subclasses. The base class does nothing when a map is deleted.
   */
  internal open fun onMapDeleted(assetId: String) {
    // NOP by default
  }

  /**
   * Runs in viewModelScope without blocking the caller. A failed view-data fetch leaves
   * mapEditCapability unchanged.
   */
  private fun fetchMapEditCapabilities(): Job =
      viewModelScope.launch {
        // Mopping counts as supported if the asset supports either the mop mode or the vacuum-mop
        // combo mode. Both are checked by enum ordinal.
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
   * Must run before any edit, since it is where mapEditing is created.
   */
  override suspend fun update() {
    try {
      val metadata = mapRepository.fetchMapMetadata(mapId).getOrNull()
      val version = metadata?.version
      // Without a version the persistent map cannot be requested. The screen is marked not
      // editable, and map and mapEditing are left as they were.
      if (version == null) {
        _mapMetadataProviding.update { it.copy(mapShouldBeEditable = false) }
        setMapMetadata(null)
        return
      }
      // A failed fetch yields null here, and the map setter then keeps the previously published
      // details.
      val persistentMap = mapRepository.fetchPersistentMap(mapId, version).getOrNull()
      // Metadata is published before the map, so name and orientation update first.
      setMapMetadata(metadata)
      map = persistentMap

      // If view data cannot be fetched, mapEditing is not created here and asset data keeps its
      // previous value.
      assetRepository.fetchViewDataForAsset(assetId).getOrNull()?.let { viewData ->
        mapEditing = mapRepository.createEditor(viewData)
        _assetData.update {
          it.copy(
              sku = viewData.sku(),
              assetName = viewData.name(),
              p2maps = viewData.rawP2Maps(),
              capabilitiesMask = FurnitureCapabilitiesMaskBuilder.build(viewData))
        }
      }
    } catch (e: Exception) {
      Log.getGlobalLogger().e("MapEditAggModel", "exception: ${e.message}")
    }
  }

  /**
   * Runs call in a new coroutine and returns at once, so the suspend edit methods that delegate
   * here finish before the edit does. Calls are not queued: every launch writes the same apiResult
   * flow.
   */
  private fun <T> callApi(callName: String, callArgs: Any?, call: suspend () -> T) {
    viewModelScope.launch {
      val start = TimeSource.Monotonic.markNow()
      _apiResult.value = MapEditResult.Loading
      // Stays 200 on success. On failure it becomes the exception's analytics code, and that code
      // is sent with the measured duration.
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
          pmapId = mapId,
          operationName = callName,
          duration = start.elapsedNow(),
          result = resultCode,
      )

      // The Success or Failure state stays visible for 500 ms and then goes back to None.
      delay(500)
      _apiResult.value = MapEditResult.None
    }
  }

  override suspend fun delete() =
      callApi("delete", listOf(mapId)) {
        // The helper tells subclasses only about deletions that succeeded.
        deleteMap()
      }

  /**
   * The rename itself happens in a helper object that receives this model and the new name.
   */
  override suspend fun setMapName(name: String) =
      callApi("setMapName", listOf(mapId, name)) { MapEditAggregateModelSetMapName(this, name)() }

  override suspend fun setMapOrientation(orientation: Double) =
      callApi("setMapOrientation", listOf(mapId, orientation)) {
        MapEditAggregateModelSetMapOrientation(this, orientation)()
      }

  /**
   * Builds three checks: the name must be non-empty, at most 16 characters, and not an existing
   * name compared case-insensitively. For example, "kitchen" is rejected when "Kitchen" already
   * exists.
   */
  override fun getCustomRoomNameValidator(roomNames: List<String>): TextInputValidator {
    return ValidatorFactory(
        listOf(
            NonEmptyValidator(),
            MaxLengthValidator(16),
            DuplicateValidator(roomNames) { existingItem, candidate ->
              existingItem.equals(candidate, ignoreCase = true)
            }))
  }

  override suspend fun setCustomRoomName(roomId: String, name: String, typeId: String?) {
    // The raw typeId and the parsed type are logged together, so an id that fails to parse shows
    // up beside its null result.
    val type = P2MapRoomInfo.RoomType.Value.valueOfOrNull(typeId)
    log("setCustomRoomName with typeId: $typeId -> type: $type")
    callApi("setCustomRoomName", listOf(mapId, roomId, name, type)) {
      MapEditAggregateModelSetCustomRoomName(name, type, this, roomId)()
    }
  }

  /**
   * Launches the loader and returns without waiting for the room types to arrive.
   */
  override suspend fun loadRoomTypes() {
    viewModelScope.launch { MapEditAggregateModelLoadRoomTypes(this@MapEditAggregateModel)() }
  }

  internal fun fetchRoomTypes(): List<RoomTypeModel> {
    return roomNameProvider?.roomCategories?.map { it.toAppModel() } ?: emptyList()
  }

  /**
   * Like loadRoomTypes, this only launches the loader; the suggestions arrive later through the
   * label flows.
   */
  override suspend fun loadRoomNameSuggestions(roomId: String, currentRoomName: String) {
    viewModelScope.launch { RoomNameSuggestionsLoader(this@MapEditAggregateModel, currentRoomName, roomId).load() }
  }

  /**
   * Compares trimmed titleIds, so " bedroom" against "bedroom" counts as unchanged. Both sides
   * being null also counts as unchanged.
   */
  fun hasSelectionChanged(): Boolean {
    return selectedRoomLabel.value?.titleId?.trim() !=
        _initialSelectedRoomLabel.value?.titleId?.trim()
  }

  fun setSelectedRoomLabel(label: RoomLabelModel?) {
    _selectedRoomLabel.value = label
  }

  /**
   * With no provider, the result holds only the custom entry.
   */
  internal fun fetchDefaultRoomLabels(currentRoomName: String?): List<RoomLabelModel> {
    val list = roomNameProvider?.defaultRoomNames?.map { it.toAppModel() } ?: emptyList()
    log("RoomName fetchDefaultRoomLabels() -> size=${list.size}, ids=${list.map { it.titleId }}")
    // The custom entry carrying the current name always comes first
    return listOf(RoomLabelModel(titleId = "custom", customName = currentRoomName, isEditable = true)) + list
  }

  /**
   * Returns an empty list when there is no provider or the provider has no suggestions for the
   * type.
   */
  internal fun fetchAutoNamedRoomLabels(type: String): List<RoomLabelModel> {
    val list =
        roomNameProvider?.getSuggestedRoomNameForType(type)?.map { it.toAppModel() } ?: emptyList()
    log(
        "RoomName fetchAutoNamedRoomLabels(type=$type) -> size=${list.size}, ids=${list.map { it.titleId }}")
    return list
  }

  /**
   * Splitting and merging are done by helper objects that receive this model.
   */
  override suspend fun splitRoom(roomId: String, along: Geometry.LineString) =
      callApi("splitRoom", listOf(mapId, roomId, along)) {
        MapEditAggregateModelSplitRoom(this, roomId, along)()
      }

  override suspend fun mergeRooms(roomIds: List<String>) =
      callApi("mergeRooms", listOf(mapId, roomIds)) {
        MapEditAggregateModelMergeRooms(this, roomIds)()
      }

  override suspend fun addKeepOutZone(geometry: Geometry.Polygon) =
      callApi("addKeepOutZone", listOf(mapId, geometry)) {
        // Add operations call mapEditing directly and store the returned map through setMap.
        // getOrThrow turns a failed result into an exception, which callApi reports as Failure.
        setMap(mapEditing.addKeepOutZone(mapId, geometry.toMapsPolygon()).getOrThrow())
      }

  override suspend fun updateKeepOutZone(id: String, geometry: Geometry.Polygon) =
      callApi("updateKeepOutZone", listOf(mapId, id, geometry)) {
        // Updates and deletes go through the extension functions imported under the OnMap aliases,
        // which act on this model.
        updateKeepOutZoneOnMap(id, geometry)
      }

  override suspend fun deleteKeepOutZone(id: String) =
      callApi("deleteKeepOutZone", listOf(mapId, id)) {
        deleteKeepOutZoneOnMap(id)
      }

  override suspend fun addNoMopZone(geometry: Geometry.Polygon) =
      callApi("addNoMopZone", listOf(mapId, geometry)) {
        // If mapEditing was never created, reading it throws here, and callApi reports the add as
        // a failure.
        setMap(mapEditing.addNoMopZone(mapId, geometry.toMapsPolygon()).getOrThrow())
      }

  override suspend fun updateNoMopZone(id: String, geometry: Geometry.Polygon) =
      callApi("updateNoMopZone", listOf(mapId, id, geometry)) {
        updateNoMopZoneOnMap(id, geometry)
      }

  override suspend fun deleteNoMopZone(id: String) =
      callApi("deleteNoMopZone", listOf(mapId, id)) {
        deleteNoMopZoneOnMap(id)
      }

  override suspend fun addVirtualWall(geometry: Geometry.LineString) =
      callApi("addVirtualWall", listOf(mapId, geometry)) {
        // Walls are lines, not polygons, so the geometry is converted with toMapsLineString.
        setMap(mapEditing.addVirtualWall(mapId, geometry.toMapsLineString()).getOrThrow())
      }

  override suspend fun updateVirtualWall(id: String, geometry: Geometry.LineString) =
      callApi("updateVirtualWall", listOf(mapId, id, geometry)) {
        updateVirtualWallOnMap(id, geometry)
      }

  override suspend fun deleteVirtualWall(id: String) =
      callApi("deleteVirtualWall", listOf(mapId, id)) {
        deleteVirtualWallOnMap(id)
      }

  /**
   * The zone name is passed to the editor along with the polygon, unlike the other add operations.
   */
  override suspend fun addCleanZone(name: String, geometry: Geometry.Polygon) =
      callApi("addCleanZone", listOf(mapId, name, geometry)) {
        setMap(mapEditing.addCleanZone(mapId, name, geometry.toMapsPolygon()).getOrThrow())
      }

  override suspend fun updateCleanZone(id: String, name: String, geometry: Geometry.Polygon) =
      callApi("updateCleanZone", listOf(mapId, id, name, geometry)) {
        updateCleanZoneOnMap(id, name, geometry)
      }

  override suspend fun deleteCleanZone(id: String) =
      callApi("deleteCleanZone", listOf(mapId, id)) {
        deleteCleanZoneOnMap(id)
      }

  /**
   * The furniture type is converted to the repository's type and sent with the orientation and
   * polygon.
   */
  override suspend fun addFurniture(
      type: MFFurnitureType,
      orientation: Double,
      geometry: Geometry.Polygon
  ) =
      callApi("addFurniture", listOf(mapId, type, orientation, geometry)) {
        setMap(
            mapEditing
                .addFurniture(mapId, type.toP2MapType(), orientation, geometry.toMapsPolygon())
                .getOrThrow())
      }

  override suspend fun updateFurniture(
      id: String,
      type: MFFurnitureType,
      orientation: Double,
      geometry: Geometry.Polygon
  ) =
      callApi("updateFurniture", listOf(mapId, id, type, orientation, geometry)) {
        updateFurnitureOnMap(id, type, orientation, geometry)
      }

  override suspend fun deleteFurniture(id: String) =
      callApi("deleteFurniture", listOf(mapId, id)) {
        deleteFurnitureOnMap(id)
      }

  override suspend fun addCarpet(geometry: Geometry.Polygon) =
      callApi("addCarpet", listOf(mapId, geometry)) {
        setMap(mapEditing.addCarpet(mapId, geometry.toMapsPolygon()).getOrThrow())
      }

  override suspend fun updateCarpet(id: String, geometry: Geometry.Polygon) =
      callApi("updateCarpet", listOf(mapId, id, geometry)) {
        // Carpet updates use a helper object, unlike the alias functions used for the other
        // updates.
        MapEditAggregateModelUpdateCarpet(this, id, geometry)()
      }

  override suspend fun deleteCarpet(id: String) =
      callApi("deleteCarpet", listOf(mapId, id)) {
        deleteCarpetOnMap(id)
      }

  override suspend fun addThreshold(geometry: Geometry.Polygon) =
      callApi("addThreshold", listOf(mapId, geometry)) {
        // Adding a threshold does not check thresholdEdit. That capability only decides whether
        // threshold zones are published in the map details.
        setMap(mapEditing.addThreshold(mapId, geometry.toMapsPolygon()).getOrThrow())
      }

  override suspend fun updateThreshold(id: String, geometry: Geometry.Polygon) =
      callApi("updateThreshold", listOf(mapId, id, geometry)) {
        updateThresholdOnMap(id, geometry)
      }

  override suspend fun deleteThreshold(id: String) =
      callApi("deleteThreshold", listOf(mapId, id)) {
        deleteThresholdOnMap(id)
      }
}

/**
 * Same tag as the literal "MapEditAggModel" used inside the class, so log lines from both places
 * can be filtered together.
 */
private const val LOG_TAG = "MapEditAggModel"

/**
 * Passes roomNameId as the label's first constructor argument and copies the room type. Other
 * constructor arguments keep their defaults.
 */
fun RoomName.toAppModel(): RoomLabelModel {
  return RoomLabelModel(roomNameId, roomType = roomType)
}

/**
 * Maps a provider category to the app model by name id and room type.
 */
fun RoomCategory.toAppModel() = RoomTypeModel(categoryNameId, roomType)

private fun log(exception: Exception, caller: String, vararg params: Any?) {
  Log.getGlobalLogger()
    .d(LOG_TAG, "Error for `$caller`(${params.joinToString()}): ${exception.message}")
}

/**
 * Debug-level logging under LOG_TAG, used for the room-name traces above.
 */
internal fun log(message: String) {
  Log.getGlobalLogger().d(LOG_TAG, message)
}
