/*
 * Declares suspending edit operations on a stored map, so they must be called from a coroutine.
 * Each operation takes the map's id and returns a Result wrapping a P2PersistentMap, which lets an
 * implementation report failure as a failed Result. Most map elements follow one add, update and
 * delete pattern. Add takes only the new geometry, update takes an element id plus a full
 * replacement geometry, and delete needs just the id. Carpets, keep out zones, no mop zones,
 * thresholds, clean zones and furniture are polygons, while virtual walls are LineStrings.
 */
package com.ixvetix.data.maps

import com.ixvetix.irobotdata.maps.domainmodels.geometry.LineString
import com.ixvetix.irobotdata.maps.domainmodels.geometry.Polygon
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapFurnitureInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2PersistentMap
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.metadata.P2MapRoomMetadata

interface MapEditingApi {
    /**
     * Takes no element id or geometry, so the operation targets the map as a whole rather than one
     * element.
     */
    suspend fun revertUserEdits(mapId: String): Result<P2PersistentMap>
    suspend fun setRoomMetadata(mapId: String, metadata: P2MapRoomMetadata): Result<P2PersistentMap>

    /**
     * All rooms to combine arrive in one list in a single call; the signature sets no minimum
     * count or order for roomIds.
     */
    suspend fun mergeRooms(mapId: String, roomIds: List<String>): Result<P2PersistentMap>
    /**
     * Unlike the element edits, a room is divided by a LineString rather than bounded by a
     * Polygon.
     */
    suspend fun splitRoom(mapId: String, roomId: String, along: LineString): Result<P2PersistentMap>

    suspend fun addCarpet(mapId: String, geometry: Polygon): Result<P2PersistentMap>
    suspend fun updateCarpet(mapId: String, id: String, geometry: Polygon): Result<P2PersistentMap>
    suspend fun deleteCarpet(mapId: String, id: String): Result<P2PersistentMap>

    suspend fun addKeepOutZone(mapId: String, geometry: Polygon): Result<P2PersistentMap>
    suspend fun updateKeepOutZone(mapId: String, id: String, geometry: Polygon): Result<P2PersistentMap>
    suspend fun deleteKeepOutZone(mapId: String, id: String): Result<P2PersistentMap>

    suspend fun addNoMopZone(mapId: String, geometry: Polygon): Result<P2PersistentMap>
    suspend fun updateNoMopZone(mapId: String, id: String, geometry: Polygon): Result<P2PersistentMap>
    suspend fun deleteNoMopZone(mapId: String, id: String): Result<P2PersistentMap>

    suspend fun addThreshold(mapId: String, geometry: Polygon): Result<P2PersistentMap>
    suspend fun updateThreshold(mapId: String, id: String, geometry: Polygon): Result<P2PersistentMap>
    suspend fun deleteThreshold(mapId: String, id: String): Result<P2PersistentMap>

    suspend fun addVirtualWall(mapId: String, geometry: LineString): Result<P2PersistentMap>
    suspend fun updateVirtualWall(mapId: String, id: String, geometry: LineString): Result<P2PersistentMap>
    suspend fun deleteVirtualWall(mapId: String, id: String): Result<P2PersistentMap>

    /**
     * Clean zones are the only polygon elements here that also carry a name, so an update must
     * resupply the name with the geometry.
     */
    suspend fun addCleanZone(mapId: String, name: String, geometry: Polygon): Result<P2PersistentMap>
    suspend fun updateCleanZone(mapId: String, id: String, name: String, geometry: Polygon): Result<P2PersistentMap>
    suspend fun deleteCleanZone(mapId: String, id: String): Result<P2PersistentMap>

    /**
     * Besides its polygon, furniture carries a FurnitureType and a Double orientation, and
     * updateFurniture must resupply all three with the id.
     */
    suspend fun addFurniture(
        mapId: String,
        type: P2MapFurnitureInfo.FurnitureType,
        orientation: Double,
        geometry: Polygon
    ): Result<P2PersistentMap>
    suspend fun updateFurniture(
        mapId: String,
        id: String,
        type: P2MapFurnitureInfo.FurnitureType,
        orientation: Double,
        geometry: Polygon
    ): Result<P2PersistentMap>
    suspend fun deleteFurniture(mapId: String, id: String): Result<P2PersistentMap>
}
