/*
 * Loads the asset's capabilities and the history of one mission, picks which map and version to
 * show, and turns that map into renderable models for the history details screen, all exposed as
 * state flows. The init block starts the asset fetch and the history fetch side by side. The
 * history fetch later joins the asset job before it reads the support flags, so the legend
 * settings match what the asset supports. The map comes from the explicit navigation arguments
 * when both are non-blank, and otherwise from the mission's persistent map ids. Once a map is
 * known, currentMapId and mapIdFlow are set; the toggle methods need currentMapId and the timeline
 * waits for mapIdFlow.
 */
package com.ixvetix.home.aggregateModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixvetix.common.logging.Log
import com.ixvetix.data.maps.datamodels.mission.AssetViewData
import com.ixvetix.data.maps.datamodels.mission.supports3D
import com.ixvetix.data.maps.datamodels.mission.supportsCarpets
import com.ixvetix.data.mission.AssetMissionHistoryItem
import com.ixvetix.data.missioncommand.datamodels.RegionType
import com.ixvetix.home.data.MapLegendConfiguration
import com.ixvetix.home.datarepository.AssetHistoryDataRepository
import com.ixvetix.home.datarepository.AssetRepository
import com.ixvetix.home.datarepository.MapLocalSetting
import com.ixvetix.home.datarepository.MapLocalSettingsRepository
import com.ixvetix.home.datarepository.OnboardingRepository
import com.ixvetix.home.datarepository.P2MapRepositoryCachedImpl
import com.ixvetix.home.mapEdit.AssetMapEditCapabilities
import com.ixvetix.home.mapEdit.models.RobotMapImages
import com.ixvetix.home.mapEdit.utils.adHocZoneModels
import com.ixvetix.home.mapEdit.utils.borderModel
import com.ixvetix.home.mapEdit.utils.cleanZoneModels
import com.ixvetix.home.mapEdit.utils.coverageModel
import com.ixvetix.home.mapEdit.utils.dockModels
import com.ixvetix.home.mapEdit.utils.floorPlanModels
import com.ixvetix.home.mapEdit.utils.furnitureModels
import com.ixvetix.home.mapEdit.utils.hazardModel
import com.ixvetix.home.mapEdit.utils.keepOutZoneModels
import com.ixvetix.home.mapEdit.utils.noMopZoneModels
import com.ixvetix.home.mapEdit.utils.roomModelsHistory
import com.ixvetix.home.mapEdit.utils.toRenderKit
import com.ixvetix.home.mapEdit.utils.trajectoryModel
import com.ixvetix.home.midjob.TimelineInteractor
import com.ixvetix.home.midjob.TimelineUi
import com.ixvetix.home.routinebuilder.MapLegendKey
import com.ixvetix.home.routinebuilder.MapLegendType
import com.ixvetix.home.screens.util.MapLegendUiFactory
import com.ixvetix.home.screens.util.MapStatus
import com.ixvetix.home.util.RobotImageProvider
import com.ixvetix.home.util.async
import com.ixvetix.home.util.robotMapImages
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private const val LOG_TAG = "MissionHistoryDetailsAggregateModel"

/**
 * Aggregate model responsible for fetching asset history and map data for the mission history details.
 */
class MissionHistoryDetailsAggregateModel(
    val assetId: String,
    private val missionUid: String,
    /**
     * Optional explicit map. When null or blank, the map is derived from the mission's persistent map ids.
     */
    private val explicitMapId: String? = null,
    private val explicitMapVersion: String? = null,
    private val assetHistoryRepository: AssetHistoryDataRepository,
    private val assetRepository: AssetRepository,
    internal val mapRepository: P2MapRepositoryCachedImpl,
    internal val mapLocalSettingsRepository: MapLocalSettingsRepository,
    internal val onboardingRepository: OnboardingRepository,
    private val mapLegendUiFactory: MapLegendUiFactory = MapLegendUiFactory(),
    internal val timelineInteractor: TimelineInteractor = TimelineInteractor(mapRepository),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : ViewModel() {

    /**
     * Robot map images for the asset's SKU; stays null when the asset fetch fails or there is no
     * SKU.
     */
    val robotImages = MutableStateFlow<RobotMapImages?>(null)

    /**
     * An empty string means no error; a failed history fetch stores the exception message, or an
     * empty string when it has none.
     */
    val errorMessage = MutableStateFlow("")

    val isLoading = MutableStateFlow(false)

    /**
     * Written only by fetchAssetData, so it stays false while the asset fetch runs or after it
     * fails.
     */
    val is3dMapsSupportedFlow = MutableStateFlow(false)

    private val isFurnitureSupportedFlow = MutableStateFlow(false)

    private val isCarpetsSupportedFlow = MutableStateFlow(false)

    /**
     * Set to true by applyMapViewModeToggle the first time 3D is chosen, and cleared by
     * hide3DEducationView.
     */
    val show3dEducationView = MutableStateFlow(false)

    /**
     * Internal so the applyMapViewModeToggle extension can write it; every write replaces the
     * whole value through copy.
     */
    internal val _mapLegendConfiguration = MutableStateFlow(MapLegendConfiguration())

    val mapLegendConfigurationState: StateFlow<MapLegendConfiguration> = _mapLegendConfiguration

    val missionHistoryItem = MutableStateFlow<AssetMissionHistoryItem?>(null)

    val historyMapData = MutableStateFlow<HistoryDetailsMapData?>(null)

    val assetData = MutableStateFlow<AssetViewData?>(null)

    /**
     * False while assetData is null; WhileSubscribed(5000) keeps the upstream alive for five
     * seconds after the last subscriber leaves.
     */
    val isPetsSupported = assetData
        .map { assetData -> assetData?.let { AssetMapEditCapabilities(it, false).petFurnitureEdit() } == true }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    val isThresholdSupported = assetData
        .map { assetData -> assetData?.let { AssetMapEditCapabilities(it, false).thresholdEdit() } == true }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    /**
     * Null until a map is resolved; timelineUi filters out nulls, so no timeline is built before
     * then.
     */
    private val mapIdFlow: MutableStateFlow<MapStatus.HasId?> = MutableStateFlow(null)

    /**
     * Holds the same id as mapIdFlow; each toggle returns early while it is null.
     */
    private var currentMapId: String? = null

    /**
     * Kept so fetchMissionHistoryDetails can join the asset fetch before it reads the support
     * flags.
     */
    private var assetDataJob: Job? = null

    /**
     * assetDataJob is assigned before fetchMissionHistoryDetails starts, so its join sees the job;
     * if the order were swapped, the join could be skipped and the support flags could still read
     * false.
     */
    init {
        assetDataJob = fetchAssetData()
        fetchMissionHistoryDetails()
    }

    /**
     * Declared after init, so it is built once both fetches have been launched. flatMapLatest
     * drops the previous timeline UI whenever a new (map status, timeline) pair arrives, flowOn
     * moves the upstream work onto the dispatcher, and subscribers see an empty TimelineUi until
     * the first result.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val timelineUi: StateFlow<TimelineUi> =
        timelineInteractor.guardByDigicap(assetData.filterNotNull()) {
            combine(
                mapIdFlow.filterNotNull(),
                MissionHistoryTimelineFlow(missionHistoryItem, this@MissionHistoryDetailsAggregateModel),
            ) { mapStatus, timeline -> mapStatus to timeline }
        }
            .flatMapLatest { (mapStatus, timeline) ->
                // A history mission is over, so every timeline entry counts as finished.
                timelineInteractor.makeTimelineUi(assetId, mapStatus, timeline, allFinished = true)
            }
            .flowOn(dispatcher)
            .stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(),
                TimelineUi(emptyList()),
            )

    /**
     * Each call asks the factory for a new flow based on assetData; nothing is cached here.
     */
    fun getMapLegendItems(type: MapLegendType): StateFlow<List<MapLegendKey>> {
        return mapLegendUiFactory(
            type = type,
            assetData = assetData,
            scope = viewModelScope,
        )
    }

    /**
     * A null carpets setting (unsupported, or not yet loaded) counts as disabled. For example,
     * null becomes true, which is saved for this map and copied into the legend.
     */
    fun toggleCarpetsMode() {
        val mapId = currentMapId ?: return
        val currentEnabled = _mapLegendConfiguration.value.isCarpetsEnabled ?: false
        val newEnabled = !currentEnabled

        mapLocalSettingsRepository.setMapSettingEnabled(
            MapLocalSetting.CarpetsHistory(mapId = mapId),
            newEnabled,
        )

        _mapLegendConfiguration.value = _mapLegendConfiguration.value.copy(isCarpetsEnabled = newEnabled)

        log("Switched carpets mode (History), carpets is enabled: $newEnabled (mapId=$mapId)")
    }

    /**
     * The current value is read before the map id check and before the coroutine starts, so the
     * flip is based on that snapshot. The saved setting and the legend change only once the
     * launched coroutine runs. Onboarding state is not touched here.
     */
    fun toggleMapViewMode() {
        val currentIs3DMapViewEnabledSetting = mapLegendConfigurationState.value.is3DMapViewEnabled
        val mapId = currentMapId ?: return
        viewModelScope.launch {
            val newIs3DMapViewEnabledSetting = !(currentIs3DMapViewEnabledSetting ?: false)

            val setting = MapLocalSetting.MissionMap3D(mapId = mapId)

            mapLocalSettingsRepository.setMapSettingEnabled(setting, newIs3DMapViewEnabledSetting)

            _mapLegendConfiguration.value = _mapLegendConfiguration.value.copy(
                is3DMapViewEnabled = newIs3DMapViewEnabledSetting,
            )

            log("Switched map view mode, 3D map mode is enabled: $newIs3DMapViewEnabledSetting")
        }
    }

    /**
     * Unlike carpets, a null furniture setting counts as enabled. For example, null becomes false
     * on the first toggle.
     */
    fun toggleFurnitureMode() {
        val mapId = currentMapId ?: return
        val currentEnabled = _mapLegendConfiguration.value.isFurnitureEnabled ?: true
        val newEnabled = !currentEnabled

        mapLocalSettingsRepository.setMapSettingEnabled(MapLocalSetting.FurnitureHistory(mapId = mapId), newEnabled)

        _mapLegendConfiguration.value = _mapLegendConfiguration.value.copy(isFurnitureEnabled = newEnabled)

        log("Switched furniture mode (History), furniture is enabled: $newEnabled (mapId=$mapId)")
    }

    fun hide3DEducationView() {
        show3dEducationView.value = false
    }

    /**
     * Writes at debug level through the global logger, with the class name as the tag.
     */
    internal fun log(message: String) {
        Log.globalLogger.d(tag = "MissionHistoryDetailsAggregateModel", message = message)
    }

    @Suppress("MagicNumber", "CyclomaticComplexMethod")
    private fun fetchAssetData() = viewModelScope.launch {
        val assetDataFetchResult = assetRepository.fetchViewDataForAsset(assetId)
        val newAssetData = assetDataFetchResult.getOrNull()
        assetData.value = newAssetData
        robotImages.value = newAssetData?.sku()?.let { sku ->
            RobotImageProvider().robotMapImages(sku = sku)
        }

        val supportsP2MapsFurniture = newAssetData?.supportsP2MapsFurniture() == true
        val supportsCarpets = newAssetData?.supportsCarpets() == true
        val supports3D = newAssetData?.supports3D() == true
        isFurnitureSupportedFlow.value = supportsP2MapsFurniture
        isCarpetsSupportedFlow.value = supportsCarpets
        is3dMapsSupportedFlow.value = supports3D

        // Records whether the fetch succeeded, or the exception it failed with, together with the
        // resulting 3D and carpets support.
        log(
            """
                3D asset support fetch: ${if (assetDataFetchResult.isSuccess) "Success" else "Fail: ${assetDataFetchResult.exceptionOrNull()}"}.
                Support3D: $supports3D, Support carpets: $supportsCarpets.
            """.trimIndent(),
        )
    }

    @Suppress("MagicNumber", "LongMethod", "CyclomaticComplexMethod", "NestedBlockDepth")
    private fun fetchMissionHistoryDetails() = viewModelScope.launch {
        isLoading.value = true
        // Blank arguments count as absent, and the explicit map is used only when both id and
        // version are present.
        val explicitId = explicitMapId?.takeIf { it.isNotBlank() }
        val explicitVer = explicitMapVersion?.takeIf { it.isNotBlank() }

        if (explicitId != null && explicitVer != null) {
            log("HistoryDetails: using explicit map from navigation: $explicitId / $explicitVer, missionUid=$missionUid")
            // The explicit map is published before the history request, so mapIdFlow and
            // currentMapId are set even if that request fails.
            mapIdFlow.value = MapStatus.ReadyToUse(explicitId, explicitVer, "")
            currentMapId = explicitId
        }

        val missionHistoryFetchResult = assetHistoryRepository.fetchHistoryForAsset(assetId = assetId)

        val missionHistoryData = missionHistoryFetchResult.getOrNull()
        // On failure no map data is fetched and the legend settings are not loaded. With an
        // explicit map, the id stays published.
        if (missionHistoryData == null) {
            errorMessage.value = missionHistoryFetchResult.exceptionOrNull()?.message ?: ""
            isLoading.value = false
            return@launch
        }
        errorMessage.value = ""

        // The ids and uids of every returned mission are logged next to the uid being searched
        // for, to help trace a missing match.
        val missionHistoryItemId = missionHistoryData.missionHistoryList.map { missionHistoryItem ->
            missionHistoryItem.missionId
        }
        val missionHistoryItemUids = missionHistoryData.missionHistoryList.map { missionHistoryItem ->
            missionHistoryItem.missionUid
        }
        log(
            "All missions histories ids: $missionHistoryItemId. \n" +
                "uids: $missionHistoryItemUids \n" +
                "Looking for $missionUid",
        )

        // Takes the first mission whose uid matches; null when none matches, which leaves the map
        // unresolved unless an explicit map was given.
        val item = missionHistoryData.missionHistoryList.firstOrNull { item ->
            item.missionUid == missionUid
        }
        missionHistoryItem.value = item

        // Uses persistentMapIds when it is non-empty, otherwise persistentRobotMapIds, and takes
        // the first entry of the first map. For example, persistentMapIds = [] and
        // persistentRobotMapIds = [{"m1": "v3"}] gives map m1, version v3.
        if (explicitId == null || explicitVer == null) {
            val persistentMapIds =
                item?.persistentMapIds?.takeIf { it.isNotEmpty() }
                    ?: item?.persistentRobotMapIds

            // An empty id or version leaves the map unresolved, so historyMapData and the legend
            // settings stay unchanged.
            persistentMapIds?.firstOrNull()?.entries?.firstOrNull()?.let { (mapId, mapVersionId) ->
                if (mapId.isNotEmpty() && mapVersionId.isNotEmpty()) {
                    mapIdFlow.value = MapStatus.ReadyToUse(mapId, mapVersionId, "")
                    currentMapId = mapId
                    // The timeline is rendered against the map version named in the timeline
                    // command, or the mission's map version when there is none.
                    val timelineVer = item?.missionTimeline?.cmd?.pmapVersionId ?: mapVersionId
                    historyMapData.value = fetchMapData(
                        mapId,
                        mapVersionId,
                        timelineVer,
                    )
                }
            }
        } else {
            // With an explicit map, the same version serves both the current map and the timeline
            // map.
            historyMapData.value = fetchMapData(
                mapId = explicitId,
                mapVersion = explicitVer,
                mapVersionTimeline = explicitVer,
            )
        }

        // Settings are read only once a map id is known. A feature that is not supported gets null
        // rather than false, using the support flags once the asset data fetch has finished.
        currentMapId?.let { mapId ->
            assetDataJob?.join()
            val isFurnitureSupported = isFurnitureSupportedFlow.value
            val isCarpetsSupported = isCarpetsSupportedFlow.value
            val is3dMapsSupported = is3dMapsSupportedFlow.value

            val isCarpetsEnabled = if (isCarpetsSupported) {
                mapLocalSettingsRepository.isMapSettingEnabled(MapLocalSetting.CarpetsHistory(mapId = mapId))
            } else {
                null
            }

            val isFurnitureEnabled = if (isFurnitureSupported) {
                mapLocalSettingsRepository.isMapSettingEnabled(MapLocalSetting.FurnitureHistory(mapId = mapId))
            } else {
                null
            }

            val is3DMapEnabled = if (is3dMapsSupported) {
                mapLocalSettingsRepository.isMapSettingEnabled(MapLocalSetting.MissionMap3D(mapId = mapId))
            } else {
                null
            }

            _mapLegendConfiguration.value = _mapLegendConfiguration.value.copy(
                isCarpetsEnabled = isCarpetsEnabled,
                is3DMapViewEnabled = is3DMapEnabled,
                isFurnitureEnabled = isFurnitureEnabled,
            )
        }

        // Cleared only after the map data and the legend settings have been written.
        isLoading.value = false
    }

    /**
     * Runs three fetches together on the dispatcher: the mission map, the map at the timeline
     * version, and the map metadata. Only a missing mission map gives a null result; the timeline
     * map and metadata are optional. Mission history selections come from missionHistoryItem, so
     * the result depends on that being set first.
     */
    suspend fun fetchMapData(mapId: String, mapVersion: String, mapVersionTimeline: String): HistoryDetailsMapData? {
        val (mapResponse, oldMapResponse, mapMetadata) = withContext(dispatcher) {
            async(
                a = { FetchMissionMapTask(this@MissionHistoryDetailsAggregateModel, mapId, mapVersion).run() },
                b = { FetchTimelineMissionMapTask(mapVersion, mapVersionTimeline, this@MissionHistoryDetailsAggregateModel, mapId).run() },
                c = { FetchMapMetadataTask(this@MissionHistoryDetailsAggregateModel, mapId).run() },
            )
        }
        if (mapResponse == null) return null
        // A missing dock list becomes an empty list, so the result always has a docks value.
        val dockModels = mapResponse.dockInfo.orEmpty().dockModels()
        val borderModel = mapResponse.borderInfo.borderModel()
        val trajectoryModel = mapResponse.trajectoryInfo?.trajectoryModel()
        // Rooms are built from the mission map together with the timeline map's rooms, using the
        // mission map's rooms for both when there is no timeline map; a null result becomes an
        // empty list.
        val roomModels =
            roomModelsHistory(roomInfo = mapResponse.roomInfo, roomInfoTimeline = oldMapResponse?.roomInfo ?: mapResponse.roomInfo)
                ?: emptyList()
        val coverageModels = mapResponse.coverageInfo?.coverageModel()
        val furnitureModels = mapResponse.furnitureInfo?.furnitureModels()
        val keepOutZoneModels = mapResponse.keepOutZoneInfo?.keepOutZoneModels()
        val noMopZoneModels = mapResponse.noMopZoneInfo?.noMopZoneModels()
        val adHocZoneModels = adHocZoneModels(mapResponse.adHocCleanZoneInfo)
        val shouldRenderHeightMap = isThresholdSupported.value
        val heightMapModels = mapResponse.hazardInfo?.hazardModel()
        val floorPlanModels = mapResponse.floorPlanInfo.floorPlanModels()

        // Null when the map has no floor type info.
        val floorTypeRenderKits = mapResponse.floorTypeInfo?.map { floorTypeInfo ->
            floorTypeInfo.toRenderKit()
        }

        // Holds the mission history item, not asset data; when it is null, no zones, rooms or
        // furniture are selected.
        val assetData = missionHistoryItem.value

        // Only the clean zones targeted by the mission are shown.
        val visibleZoneIds = assetData?.commandData?.regions
            ?.filter { it.type == RegionType.ZID }
            ?.map { it.id }
            ?.toSet()
            .orEmpty()

        val cleanZoneInfo = mapResponse.cleanZoneInfo

        // Clean zones from the timeline map win over those of the current map.
        val preferredCleanZoneInfo =
            oldMapResponse?.cleanZoneInfo ?: cleanZoneInfo

        // For example, ZID regions {z2} with zones z1, z2, z3 keep only z2. A null zone list stays
        // null.
        val filteredCleanZones = preferredCleanZoneInfo
            ?.filter { it.id in visibleZoneIds }

        val cleanZoneModels = filteredCleanZones.cleanZoneModels()

        // Room ids (RID regions) and furniture ids (TID regions) the mission targeted become the
        // selected ids; empty sets when there are none.
        val rids = missionHistoryItem.value?.commandData?.regions
            ?.filter { it.type == RegionType.RID }
            ?.map { it.id }
            ?.toSet()
            .orEmpty()
        val tids = missionHistoryItem.value?.commandData?.regions
            ?.filter { it.type == RegionType.TID }
            ?.map { it.id }
            ?.toSet()
            .orEmpty()

        val orientation = mapMetadata?.orientation

        // thresholdZones is always null in history details.
        return HistoryDetailsMapData(
            mapId = mapId,
            mapVersion = mapVersion,
            rooms = roomModels,
            docks = dockModels,
            border = borderModel,
            trajectories = trajectoryModel,
            coverages = coverageModels,
            furniture = furnitureModels,
            keepOutzones = keepOutZoneModels,
            noMopZones = noMopZoneModels,
            cleanZones = cleanZoneModels,
            thresholdZones = null,
            adHocZones = adHocZoneModels,
            userPreferredDisplayOrientation = orientation,
            selectedFurnitureIds = tids,
            selectedRoomIds = rids,
            hazards = heightMapModels,
            floorPlan = floorPlanModels,
            floorTypeInfo = floorTypeRenderKits,
        )
    }

}
