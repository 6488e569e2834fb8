/*
 * Holds a routine's rooms with the persistent map and cleaning profiles. It applies parameter
 * changes across the rooms and logs the map as a compact summary.
 */
package com.ixvetix.home.routinebuilder

import com.ixvetix.data.missioncommand.datamodels.CommandParams
import com.ixvetix.data.missioncommand.datamodels.RegionType
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2PersistentMap

data class RoutineMapData(
    val regions: List<RoutineRoomModel>,
    val p2MapData: P2PersistentMap,
    val cleaningProfiles: List<CleaningProfile>
) {
    /**
     * Hands the same regionId, regionType and params to every room, each delegating to its Region;
     * p2MapData and cleaningProfiles carry over unchanged.
     */
    fun copyWithNewParams(regionId: String, regionType: RegionType?, newParams: CommandParams): RoutineMapData =
        copy(
            regions = regions.map {
                it.copyWithNewParams(regionId, regionType, newParams)
            }
        )

    /**
     * Swaps the full map dump for shortDescription so log lines stay short.
     */
    override fun toString(): String =
        "RoutineMapData(regions=[$regions], p2MapData=${p2MapData.shortDescription()}, cleaningProfiles=[$cleaningProfiles])"
}

/**
 * For each nullable collection prints size then ids, printing null for both when absent; borders
 * only report presence and dock entries list orientation.
 */
internal fun P2PersistentMap.shortDescription(): String =
    "P2PersistentMap(id=$identifier, " +
            "rooms: ${roomInfo?.size}, ${roomInfo?.joinToString { it.id }}, " +
            "furniture: ${furnitureInfo?.size}, ${furnitureInfo?.joinToString { it.id }}, " +
            "borders: ${borderInfo != null}, " +
            "keepOutZones: ${keepOutZoneInfo?.size}, ${keepOutZoneInfo?.joinToString { it.id }}, " +
            "noMopZones: ${noMopZoneInfo?.size}, ${noMopZoneInfo?.joinToString { it.id }}, " +
            "virtualWalls: ${virtualWallInfo?.size}, ${virtualWallInfo?.joinToString { it.id }}, " +
            "dock: ${dockInfo?.size}, ${dockInfo?.joinToString { it.orientation.toString() }}, " +
            "cleanZones: ${cleanZoneInfo?.size}, ${cleanZoneInfo?.joinToString { it.id }}, " +
            "floorPlan: ${floorPlanInfo?.size}, ${floorPlanInfo?.joinToString { it.roomId } })"
