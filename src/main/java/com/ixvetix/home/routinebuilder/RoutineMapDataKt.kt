package com.ixvetix.home.routinebuilder

import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2PersistentMap

/**
 * One-line debug summary. A null collection prints "null" for both its count and its ids. Borders
 * show only presence, the dock lists orientations, and the floor plan lists room ids.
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
