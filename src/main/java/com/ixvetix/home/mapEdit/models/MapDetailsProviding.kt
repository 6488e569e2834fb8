/*
 * Bundles the optional pieces of a map's details, such as border, docks, rooms, zones, walls,
 * hazards, furniture and floor types, into one value-equal holder.
 */
package com.ixvetix.home.mapEdit.models

import com.ixvetix.data.maps.MapEditCommonCapabilities

/**
 * Every field defaults to null, so callers set only what they have; all fields except
 * mapCapability are vars and can be reassigned later.
 */
data class MapDetailsProviding (
    var border: BorderModel? = null,
    var docks: List<DockModel>? = null,
    var rooms: List<RoomModel>? = null,
    var keepOutZones: List<KeepOutZoneModel>? = null,
    var cleanZones: List<CleanZoneModel>? = null,
    var noMopZones: List<NoMopZoneModel>? = null,
    var thresholdZones: List<ThresholdZoneModel>? = null,
    var virtualWalls: List<VirtualWallModel>? = null,
    var hazards: List<HazardModel>? = null,
    var furniture: Set<FurnitureModel>? = null,
    var floorTypeInfo: List<FloorTypeInfo>? = null,
    val mapCapability: MapEditCommonCapabilities? = null,
)
