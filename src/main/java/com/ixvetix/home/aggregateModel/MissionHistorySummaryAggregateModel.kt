/*
 * Lists the recent missions of one map and builds renderable map data for a mission on demand.
 * resolveHistoryMap picks a mission's map id and version through an ordered fallback, and isForMap
 * tests whether a mission used a given map. On init the view model loads the asset data and then
 * the history, keeping only missions for mapStatus.id from the last ten days that are not training
 * runs. fetchMapRenderableData caches one state flow per mission, map and version, and fills it in
 * the background.
 */
package com.ixvetix.home.aggregateModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixvetix.common.logging.Log
import com.ixvetix.data.maps.datamodels.mission.AssetViewData
import com.ixvetix.data.mission.AssetMissionHistoryItem
import com.ixvetix.data.missioncommand.datamodels.CommandType
import com.ixvetix.data.missioncommand.datamodels.RegionType
import com.ixvetix.home.datarepository.AssetHistoryDataRepository
import com.ixvetix.home.datarepository.AssetRepository
import com.ixvetix.home.datarepository.AssetRepositoryImpl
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
import com.ixvetix.home.mapEdit.utils.roomModels
import com.ixvetix.home.mapEdit.utils.toRenderKit
import com.ixvetix.home.mapEdit.utils.trajectoryModel
import com.ixvetix.home.screens.util.MapStatus
import com.ixvetix.home.util.RobotImageProvider
import com.ixvetix.home.util.robotMapImages
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

private const val LOG_TAG = "MissionHistorySummaryAggregateModel"

/**
 * Tries, in order: the first entry of the first persistent map; the preferred id in the first
 * robot map; the first entry of the first robot map. For example, with no persistent map and robot
 * map {"a": "1", "b": "2"}, preferred "b" gives (b, 2), while preferred "c" falls through to (a,
 * 1). If every step fails, the result is (null, null).
 */
fun AssetMissionHistoryItem.resolveHistoryMap(preferredMapId: String? = null): ResolvedHistoryMap {
    val persistentMapEntry = persistentMapIds
        ?.firstOrNull()
        ?.entries
        ?.firstOrNull()

    persistentMapEntry?.let {
        val mapId = it.key.takeIf { id -> !id.isNullOrBlank() }
        val mapVersion = it.value.takeIf { v -> !v.isNullOrBlank() }

        if (mapId != null && mapVersion != null) {
            Log.getGlobalLogger().d(
                LOG_TAG,
                "resolveHistoryMap from persistentMap missionUid=$missionUid preferredMapId=$preferredMapId mapId=$mapId mapVer=$mapVersion",
            )

            return ResolvedHistoryMap(mapId, mapVersion)
        }
    }

    // Only the first robot map is considered; when there is none, an empty map makes the later
    // lookups miss.
    val robotMap = persistentRobotMapIds?.firstOrNull().orEmpty()

    // A preferred id that is absent or has a blank version falls through to the first entry.
    preferredMapId?.let { preferredId ->
        robotMap[preferredId]?.let { version ->
            val normalizedVersion = version.takeIf { it.isNotBlank() }

            if (normalizedVersion != null) {
                Log.getGlobalLogger().d(
                    LOG_TAG,
                    "resolveHistoryMap from persistentRobotMap missionUid=$missionUid preferredMapId=$preferredMapId mapVer=$normalizedVersion",
                )

                return ResolvedHistoryMap(preferredId, normalizedVersion)
            }
        }
    }

    robotMap.entries.firstOrNull()?.let {
        val mapId = it.key.ifBlank { null }
        val mapVersion = it.value.ifBlank { null }

        if (mapId != null && mapVersion != null) {
            Log.getGlobalLogger().d(
                LOG_TAG,
                "Fallback resolveHistoryMap from persistentRobotMap missionUid=$missionUid mapId=$mapId mapVer=$mapVersion",
            )

            return ResolvedHistoryMap(mapId, mapVersion)
        }
    }

    Log.getGlobalLogger().d(
        LOG_TAG,
        "resolveHistoryMap mapId=NULL mapVer=NULL. For open from notifiacation case",
    )

    // Both values null mean no map could be resolved, and callers must handle that.
    return ResolvedHistoryMap(null, null)
}

/**
 * Checks only the first map in each list; a match in either list counts.
 */
fun AssetMissionHistoryItem.isForMap(mapId: String): Boolean {
    val inPersistentMap = persistentMapIds?.firstOrNull()?.containsKey(mapId) == true
    val inPersistentRobotMap = persistentRobotMapIds?.firstOrNull()?.containsKey(mapId) == true
    return inPersistentMap || inPersistentRobotMap
}

private fun log(message: String) {
    Log.getGlobalLogger().d(LOG_TAG, message)
}

/**
 * Exposes the filtered mission list, the load state and per-mission render data for the summary of
 * one ready map.
 */
class MissionHistorySummaryAggregateModel(
    private val assetId: String,
    val mapStatus: MapStatus.ReadyToUse,
    private val historyRepository: AssetHistoryDataRepository,
    private val mapsRepository: P2MapRepositoryCachedImpl,
    private var assetRepository: AssetRepository = AssetRepositoryImpl()
) : ViewModel() {

    /**
     * Replaced on each successful fetch and left unchanged when the fetch fails.
     */
    val editableMissionHistoryData = MutableStateFlow<List<AssetMissionHistoryItem>>(listOf())
    /**
     * Cache of render flows keyed "missionUid::mapId::mapVersion"; entries are added by
     * fetchMapRenderableData.
     */
    val renderableMapData = mutableMapOf<String, MutableStateFlow<HistoryDetailsMapData?>>()
    val robotImages = MutableStateFlow<RobotMapImages?>(null)
    val errorMessage = MutableStateFlow<String>("")
    val isLoading = MutableStateFlow(false)

    val assetData = MutableStateFlow<AssetViewData?>(null)

    /**
     * False while asset data is null or the capability is absent; kept alive for five seconds
     * after the last subscriber leaves.
     */
    val isPetsSupported: StateFlow<Boolean> = assetData.map { asset ->
        asset?.let { AssetMapEditCapabilities(it, false).petFurnitureEdit() } ?: false
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    val isThresholdSupported: StateFlow<Boolean> = assetData.map { asset ->
        asset?.let { AssetMapEditCapabilities(it, false).thresholdEdit() } ?: false
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    init {
        fetchMissionHistoryData()
    }

    /**
     * Public and returns the Job, so callers can refresh and wait. The asset data is fetched
     * before isLoading turns true, so the loading flag covers only the history request.
     */
    fun fetchMissionHistoryData(): Job = viewModelScope.launch {
        assetData.value = assetRepository.fetchViewDataForAsset(assetId).getOrNull()
        robotImages.value = assetData.value?.sku()?.let { sku ->
            val provider = RobotImageProvider()
            provider.robotMapImages(sku)
        }

        // Both values are in seconds. For example, a current time of 1,000,000 minus 864,000 gives
        // a start time of 136,000.
        val currentTime = System.currentTimeMillis() / 1000
        val tenDaysInSeconds = 10 * 24 * 60 * 60

        val startTime = currentTime - tenDaysInSeconds
        isLoading.value = true
        val historyResult = historyRepository.fetchHistoryForAsset(assetId)
        // A success carrying null gives a fixed message, and a failure stores the exception
        // message. toString turns a missing message into "null".
        if (historyResult.isSuccess) {
            historyResult.getOrNull()?.let {
                errorMessage.value = ""
                // A mission is kept only if it used this map, started at or after startTime and is
                // not a TRAIN command.
                editableMissionHistoryData.value = it.missionHistoryList.filter { mission ->
                    // Filter mission for current map
                    mission.isForMap(mapStatus.id) &&
                            // Filter to keep mission from last 10 days, excluding training runs
                            mission.timestamp >= startTime && mission.commandData?.type != CommandType.TRAIN
                }
                //check mission uids list
                val missionUids = editableMissionHistoryData.value.map { missionHistoryItem -> missionHistoryItem.missionUid }
                val missionIds = editableMissionHistoryData.value.map { missionHistoryItem -> missionHistoryItem.missionId }
                log("All mission histories uids: $missionUids \nids: $missionIds \n")

            } ?: let {
                errorMessage.value = "Some issue with mission history data"
            }
        } else {
            historyResult.exceptionOrNull()?.let {
                errorMessage.value = it.message.toString()
            }
        }
        isLoading.value = false
    }

    fun fetchMapRenderableData(
        historyItem: AssetMissionHistoryItem,
        mapId: String,
        mapVersion: String,
    ): MutableStateFlow<HistoryDetailsMapData?> {
        // For example, mission uid "u1" on map "m1", version "v2" gives the key "u1::m1::v2".
        val renderableDataKey = "${historyItem.missionUid}::${mapId}::${mapVersion}"
        // Repeat calls for the same key share one flow, and only the first call starts a fetch.
        renderableMapData[renderableDataKey]?.let { return it }

        val renderable = MutableStateFlow<HistoryDetailsMapData?>(null)
        // Registered before launching, so a second call made while the fetch runs reuses this
        // flow.
        renderableMapData[renderableDataKey] = renderable

        viewModelScope.launch {
            // The two requests run one after the other. A failure gives null, and data is still
            // published with empty rooms and docks and null for the other parts.
            val missionMap = mapsRepository.fetchMissionMap(mapId, mapVersion).getOrNull()
            val mapMetadata = mapsRepository.fetchMapMetadataNoCache(mapId).getOrNull()

            val rooms = roomModels(missionMap?.roomInfo)
            val docks = dockModels(missionMap?.dockInfo ?: emptyList())
            val border = missionMap?.borderInfo?.let { borderModel(it) }
            val trajectories = missionMap?.trajectoryInfo?.let { trajectoryModel(it) }
            val coverages = missionMap?.coverageInfo?.let { coverageModel(it) }
            val furnitures = missionMap?.furnitureInfo?.let { furnitureModels(it) }
            val hazards = missionMap?.hazardInfo?.let { hazardModel(it) }
            val isThresholdSupported = this@MissionHistorySummaryAggregateModel.isThresholdSupported.value
            val keepOutZones = missionMap?.keepOutZoneInfo?.let { keepOutZoneModels(it) }
            val noMopZones = missionMap?.noMopZoneInfo?.let { noMopZoneModels(it) }

            // Region ids of each type the mission targeted; empty sets when there is no command
            // data.
            val zidIds = historyItem.commandData?.regions?.filter { it.type == RegionType.ZID }?.map { it.id }?.toSet() ?: setOf()
            val ridIds = historyItem.commandData?.regions?.filter { it.type == RegionType.RID }?.map { it.id }?.toSet() ?: setOf()
            val tidIds = historyItem.commandData?.regions?.filter { it.type == RegionType.TID }?.map { it.id }?.toSet() ?: setOf()
            // Only clean zones whose ids are among the mission's ZID regions are kept.
            val cleanZones = missionMap?.cleanZoneInfo?.filter { zoneInfo -> zidIds.contains(zoneInfo.id) }
            val cleanZoneModels = cleanZoneModels(cleanZones)
            val adHocCleanZones = adHocZoneModels(missionMap?.adHocCleanZoneInfo)
            val floorPlans = floorPlanModels(missionMap?.floorPlanInfo)
            val floorTypes = missionMap?.floorTypeInfo?.map { it.toRenderKit() }

            renderableMapData[renderableDataKey]?.value =
                HistoryDetailsMapData(
                    mapId = mapId,
                    mapVersion = mapVersion,
                    rooms = rooms ?: listOf(),
                    border = border,
                    docks = docks,
                    trajectories = trajectories,
                    coverages = coverages,
                    furniture = furnitures,
                    hazards = hazards,
                    keepOutzones = keepOutZones,
                    noMopZones = noMopZones,
                    cleanZones = cleanZoneModels,
                    thresholdZones = null,
                    adHocZones = adHocCleanZones,
                    floorPlan = floorPlans,
                    floorTypeInfo = floorTypes,
                    userPreferredDisplayOrientation = mapMetadata?.orientation,
                    selectedRoomIds = ridIds,
                    selectedFurnitureIds = tidIds
                )
        }

        // Returned at once; it holds null until the coroutine above writes the built data.
        return renderable
    }
}
