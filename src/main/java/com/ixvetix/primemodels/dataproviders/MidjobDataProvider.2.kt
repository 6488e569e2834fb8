package com.ixvetix.primemodels.dataproviders

import com.ixvetix.common.ui.bridge.CommonViewConfigurations
import com.ixvetix.common.ui.bridge.MFFurnitureType
import com.ixvetix.data.maps.datamodels.mission.ResolvedMissionStatus
import com.ixvetix.data.mission.datamodels.GenericTimeline
import com.ixvetix.data.mission.datamodels.GenericTimelineEntry
import com.ixvetix.data.mission.datamodels.GenericTimelineNodeType
import com.ixvetix.data.mission.datamodels.ZoneType
import com.ixvetix.data.missioncommand.datamodels.CommandType
import com.ixvetix.data.missioncommand.datamodels.RegionType
import com.ixvetix.data.missioncommand.datamodels.RoutineCommand
import com.ixvetix.home.mapEdit.utils.additionalCoverageModel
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
import com.ixvetix.home.mapEdit.utils.robotModel
import com.ixvetix.home.mapEdit.utils.roomModels
import com.ixvetix.home.mapEdit.utils.toDrbType
import com.ixvetix.home.mapEdit.utils.toRenderKit
import com.ixvetix.home.mapEdit.utils.trajectoryModel
import com.ixvetix.home.mapEdit.utils.getRoomName
import com.ixvetix.home.midjob.MidJobUiState
import com.ixvetix.home.screens.util.RegionUiType
import com.ixvetix.home.sharedresources.R
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapFurnitureInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2LiveMap
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2PersistentMap
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.metadata.P2MapMetadata
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.primemodels.common.primelogger
import com.ixvetix.primeui.modules.common.components.midjobmap.contracts.MidJobMapData
import com.ixvetix.primeui.modules.common.components.midmissioncontrols.ui.NextRegionResult

/**
 * The heatedWater command parameter value that selects the heated-water spot title.
 */
private const val HEATED_WATER_ON = 1

internal val ResolvedMissionStatus.isTraining: Boolean
    get() = this == ResolvedMissionStatus.TRAINING

/**
 * Builds map data from the persistent map alone. The nulls and empty lists stand where the live
 * overload passes robot, trail, coverage, hazard and ad hoc zone data.
 */
fun makeMidJobData(map1: P2PersistentMap, userPreferredDisplayOrientation: Double?, isThresholdSupported: Boolean = false): MidJobMapData =
    MidJobMapData(
        rooms = map1.roomInfo.roomModels().orEmpty(),
        border = map1.borderInfo.borderModel(),
        docks = (map1.dockInfo ?: emptyList()).dockModels(),
        null,
        null,
        null,
        null,
        null,
        map1.furnitureInfo.furnitureModels(),
        emptyList(),
        map1.keepOutZoneInfo.keepOutZoneModels(),
        map1.noMopZoneInfo.noMopZoneModels(),
        map1.cleanZoneInfo.cleanZoneModels(),
        emptyList(),
        null,
        map1.floorPlanInfo.floorPlanModels(),
        map1.floorTypeInfo?.map { it.toRenderKit() },
        userPreferredDisplayOrientation = userPreferredDisplayOrientation,
        selectedRegionIds = null,
        null,
        false,
        true,
        false,
        false
    )

fun makeMidJobData(
    liveMap: P2LiveMap?,
    mapMeta: Result<P2MapMetadata?>,
    timeline: GenericTimeline,
    isStillLearning: Boolean,
    persistentMapData: MidJobMapData?,
    midJobStatusCode: Int?,
    hasError: Boolean,
    isThresholdSupported: Boolean = false
): MidJobMapData {
    // A failed metadata Result is treated like missing metadata, so orientation falls back to the
    // persistent data.
    val mapMeta = mapMeta.getOrNull()
    // Live map data wins for rooms, border and docks; persistent data is used only when the live
    // model comes back null.
    val rooms = liveMap?.roomInfo.roomModels()
        ?: persistentMapData?.rooms.orEmpty()
    val border = liveMap?.borderInfo?.borderModel()
        ?: persistentMapData?.border
    val robotModel = if (liveMap == null) {
        null
    } else {
        liveMap.robotPosition?.robotModel(liveMap.robotOrientation?.toDouble())
    }
    val robotNotFound = robotModel == null
    val docks = liveMap?.dockInfo.dockModels()
        ?: persistentMapData?.docks
    
    // Only regions typed RID or untyped count as selected; ZID and TID regions are handled further
    // down. The persistent selection is used only when the command or its regions are null, so a
    // command whose regions are all filtered out yields an empty selection, not the fallback.
    val regionIds = timeline.cmd?.regions
                        ?.filter { it.type == RegionType.RID || it.type == null }
                        ?.map{ it.id }
                        ?: persistentMapData?.selectedRegionIds

    // Docks are highlighted exactly when no robot model could be built, including when there is no
    // live map.
    val dockModels = docks
        ?.map { it.copy(highlighted = robotNotFound) }

    val trailPoints = liveMap?.trajectoryInfo?.trajectoryModel()
    val additionalTrailPoints = liveMap?.additionalTrajectoryInfo?.trajectoryModel()

    val furnitureIdByRegionId = timeline.cmd?.furnitureIdByRegionId ?: emptyMap()

    // The TID argument keeps only regions that have a furniture id in the command's mapping. The
    // flag after isStillLearning is true when the robot is not located and the status code is not
    // a mid-mission charging code.
    return MidJobMapData(
        rooms = rooms,
        border = border,
        docks = dockModels,
        robotModel,
        trailPoints,
        additionalTrailPoints,
        liveMap?.coverageInfo?.coverageModel(),
        additionalTrailPoints.additionalCoverageModel(),
        if (isStillLearning) emptySet() else liveMap?.furnitureInfo?.furnitureModels().orEmpty(),
        liveMap?.hazardInfo?.hazardModel().orEmpty(),
        if (isStillLearning) emptyList() else liveMap?.keepOutZonesInfo?.keepOutZoneModels().orEmpty(),
        if (isStillLearning) emptyList() else liveMap?.noMopZonesInfo?.noMopZoneModels().orEmpty(),
        if (isStillLearning) emptyList() else
                        liveMap?.cleanZoneInfo?.let { info ->
                            val cleanZoneRegions = timeline.cmd?.regions?.filter{ it.type == RegionType.ZID }?.map{ it.id }?.toSet().orEmpty()
                            // Only clean zones listed as ZID regions in the command are drawn.
                            // With no command or no ZID regions, no clean zones are drawn.
                            val augmentedRegions = info.filter{ cleanZoneRegions.contains(it.id)  }
                            augmentedRegions.cleanZoneModels()
                        }.orEmpty(),
        liveMap?.adHocCleanZoneInfo.adHocZoneModels().orEmpty(),
        null,
        liveMap?.floorPlanInfo.floorPlanModels(),
        liveMap?.floorTypeInfo?.map { it.toRenderKit() },
        userPreferredDisplayOrientation = mapMeta?.orientation ?: persistentMapData?.userPreferredDisplayOrientation,
        selectedRegionIds = regionIds,
        timeline.cmd?.regions
            ?.filter { it.type == RegionType.TID }
            ?.mapNotNull { furnitureIdByRegionId[it.id] }
            ?: emptyList(),
        isStillLearning,
        robotModel == null && midJobStatusCode !in MidJobUiState.midMissionChargingStatusCodes,
        liveMap != null && !liveMap.isAllFieldsNull,
        hasError
    )
}

fun computeNextRegionTitle(idsToNames: Map<RegionUiType, StringResource>, timeline: GenericTimeline): NextRegionResult {
    val entriesWithRegionIds = timeline.entries.filter { it.regionId != null }
    val currentIndex = entriesWithRegionIds.indexOfFirst { it.nodeType == GenericTimelineNodeType.InProgress }
    val upcomingIndex = entriesWithRegionIds.indexOfFirst { it.nodeType == GenericTimelineNodeType.Upcoming }

    if (currentIndex == -1 && upcomingIndex == -1) {
        // Nothing in progress or upcoming: the mission is finished once any region completed or failed.
        val hasFinished = entriesWithRegionIds.any { it.nodeType == GenericTimelineNodeType.Complete }
        val hasError = entriesWithRegionIds.any { it.nodeType == GenericTimelineNodeType.Error }
        return if (hasFinished || hasError) {
            NextRegionResult.Finish
        } else {
            log("Next region is unknown because no upcoming regions found in timeline, timeline cmd: ${timeline.cmd}, ${entriesWithRegionIds}")
            NextRegionResult.Unknown
        }
    }

    // The next region is the entry after the first in-progress one, or, when nothing is in
    // progress, the entry after the first upcoming one. For example, [Complete A, InProgress B,
    // Upcoming C] gives C. With B last, getOrNull returns null and the result is Unknown.
    val result = when {
        currentIndex != -1 -> entriesWithRegionIds.getOrNull(currentIndex + 1)
        upcomingIndex != -1 -> entriesWithRegionIds.getOrNull(upcomingIndex + 1)
        else -> null
    }
    log("Next timeline entry: $result")
    log("all entries with region id: $entriesWithRegionIds")

    return if (result == null) {
        log("Next region is unknown because no next timeline entry found, timeline cmd: ${timeline.cmd}, $entriesWithRegionIds")
        NextRegionResult.Unknown
    } else {
        val title = timelineRegionTitle(result, idsToNames, timeline.cmd)
        // Only None turns into Unknown; Loading and other titles are passed on as a region title.
        if (title == StringResource.None) {
            log(
                "Next region is unknown because title could not be resolved for region id ${result.regionId}, " +
                    "timeline cmd: ${timeline.cmd}, idsToNames: $idsToNames, $result"
            )
            NextRegionResult.Unknown
        } else {
            NextRegionResult.Region(title)
        }
    }
}

/**
 * A failed Result gives an empty map, which timelineRegionTitle reports as Loading.
 */
fun makeIdToNames(pmap: Result<P2PersistentMap?>): Map<RegionUiType, StringResource> {
    val pmap = pmap.getOrNull()
    return pmap?.idsToNames().orEmpty()
}

fun makeIdToNames(pmap: P2PersistentMap?): Map<RegionUiType, StringResource> =
    pmap?.idsToNames().orEmpty()


/**
 * Keys are separate RegionUiType variants, so a room, zone and furniture sharing an id do not
 * overwrite each other. Within one kind, associate keeps the last entry for a duplicate id. Rooms
 * prefer getRoomName, then the raw name, then an empty value. Furniture of UNKNOWN type is left
 * out.
 */
fun P2PersistentMap.idsToNames(): Map<RegionUiType, StringResource> = buildMap {
    val rooms = roomInfo?.associate {
        RegionUiType.Room(it.id) to (it.getRoomName() ?: StringResource.Value(it.name ?: ""))
    }.orEmpty()
    putAll(rooms)

    val zones = cleanZoneInfo?.associate {
        RegionUiType.Zone(it.id) to (StringResource.Value(it.name ?: ""))
    }.orEmpty()
    putAll(zones)

    val furniture = furnitureInfo?.filter { it.type.toDrbType() != MFFurnitureType.UNKNOWN }?.associate {
        RegionUiType.Furniture(it.id) to furnitureName(it)
    }.orEmpty()
    putAll(furniture)
}

/**
 * Returns None when no furniture delegate is set or it has no entry or title for this type.
 */
fun furnitureName(info: P2MapFurnitureInfo): StringResource {
    // Look up the title string id of the furniture type.
    val furniture = CommonViewConfigurations.furnitureDelegate?.getFurniture(info.type.toDrbType())
    val stringId = furniture?.titleId
    return stringId?.let { StringResource.IdName(it) } ?: StringResource.None
}

fun timelineRegionTitle(entry: GenericTimelineEntry, idsToNames: Map<RegionUiType, StringResource>, cmd: RoutineCommand?): StringResource {
    val regionId = entry.regionId
    // Order matters: a spot clean is titled without any region lookup, and an empty name map gives
    // Loading before a missing region id is treated as None.
    return if (cmd?.type == CommandType.CLEAN_SPOT) {
        val spotTextResource = if (cmd.params?.heatedWater == HEATED_WATER_ON) {
            R.string.timeline_text_spot_heated_water
        } else {
            R.string.timeline_text_spot
        }
        StringResource.Id(spotTextResource)
    } else if (idsToNames.isEmpty()) {
        StringResource.Loading
    } else if (regionId == null) {
        log("No region id in $entry, cmd: $cmd")
        StringResource.None
    } else {
        val idType = entry.regionIdType()
        // A null idType (entry without areaType) finds nothing here and goes to the fallback. The
        // fallback maps the region id to a furniture id through the command and looks that up as
        // furniture.
        idsToNames[idType] ?: run {
            log("No region name for $idType in $idsToNames, $entry, cmd: $cmd")
            if (cmd == null) {
                StringResource.None
            } else {
                val polygonFurnitureId = cmd.furnitureIdByRegionId[regionId]
                val polygonFurnitureType = RegionUiType.Furniture(polygonFurnitureId ?: "")
                val polygonFurniture = idsToNames[polygonFurnitureType]
                log("Trying polygon furniture id $polygonFurnitureId for region id $regionId, got name $polygonFurniture, cmd: $cmd")
                polygonFurniture ?: StringResource.None
            }
        }
    }
}

/**
 * Null when either regionId or areaType is null.
 */
fun GenericTimelineEntry.regionIdType(): RegionUiType? = regionId?.let {
    when(areaType) {
        null -> null
        ZoneType.rid -> RegionUiType.Room(it)
        ZoneType.zid -> RegionUiType.Zone(it)
        // Any other area type is treated as furniture
        else -> RegionUiType.Furniture(it)
    }
}

/**
 * Lists are logged as counts, and a null list shows as 0.
 */
val P2LiveMap.shortDescription: String
    get() = """
        identifier: $identifier,
        robotPosition: $robotPosition,
        robotOrientation: $robotOrientation,
        borderInfo: ${borderInfo != null},
        dockInfo: ${dockInfo?.size ?: 0},
        roomInfo: ${roomInfo?.size ?: 0},
        trajectoryInfo: ${trajectoryInfo?.size ?: 0},
        additionalTrajectoryInfo: ${additionalTrajectoryInfo?.size ?: 0},
        coverageInfo: ${coverageInfo?.size ?: 0},
        keepOutZonesInfo: ${keepOutZonesInfo?.size ?: 0},
        virtualWallsInfo: ${virtualWallsInfo?.size ?: 0},
        noMopZonesInfo: ${noMopZonesInfo?.size ?: 0},
        furnitureInfo: ${furnitureInfo?.size ?: 0},
        cleanZoneInfo: ${cleanZoneInfo?.size ?: 0},
        adHocCleanZoneInfo: ${adHocCleanZoneInfo?.size ?: 0},
        hazardInfo: ${hazardInfo?.size ?: 0},
        floorPlanInfo: ${floorPlanInfo?.size ?: 0},
        floorTypeInfo: ${floorTypeInfo?.size ?: 0}
    """.trimIndent()

/**
 * Every field of the live map must be listed here and in shortDescription; a field left out here
 * lets a map holding only that field count as empty.
 */
val P2LiveMap.isAllFieldsNull: Boolean
    get() = identifier == null &&
            robotPosition == null &&
            robotOrientation == null &&
            borderInfo == null &&
            dockInfo == null &&
            roomInfo == null &&
            trajectoryInfo == null &&
            additionalTrajectoryInfo == null &&
            coverageInfo == null &&
            keepOutZonesInfo == null &&
            virtualWallsInfo == null &&
            noMopZonesInfo == null &&
            furnitureInfo == null &&
            cleanZoneInfo == null &&
            adHocCleanZoneInfo == null &&
            hazardInfo == null &&
            floorPlanInfo == null &&
            floorTypeInfo == null


/**
 * The id is appended to the log tag so callers can tell their messages apart.
 */
internal fun log(id: Int, message: String) = primelogger?.d("MidjobDataProvider-$id", message)
private fun log(s: String) = primelogger?.d("MidjobDataProvider", s)
