package com.ixvetix.data.maps.v2

import com.ixvetix.data.maps.MapEditingApi
import com.ixvetix.irobotdata.maps.domainmodels.geometry.LineString
import com.ixvetix.irobotdata.maps.domainmodels.geometry.Polygon
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapFurnitureInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.experimental.P2MapFloorTypeInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.metadata.P2MapRoomMetadata
import com.ixvetix.irobotdata.maps.repository.v2.P2MapV2Editor

/**
 * Routes every MapEditingApi call to the v2 editor with mapId and ids unchanged, and returns its
 * result as is. No validation, retry or error handling is done here, so failures surface from v2.
 */
class MapEditingApiV2Adapter(
    val v2: P2MapV2Editor
) : MapEditingApi {
    override suspend fun setRoomMetadata(mapId: String, metadata: P2MapRoomMetadata) =
        v2.setRoomMetadata(mapId, metadata)

    override suspend fun splitRoom(mapId: String, roomId: String, along: LineString) =
        v2.splitRoom(mapId, roomId, along)

    override suspend fun mergeRooms(mapId: String, roomIds: List<String>) =
        v2.mergeRooms(mapId, roomIds)

    override suspend fun addKeepOutZone(mapId: String, geometry: Polygon) =
        v2.addKeepOutZone(mapId, geometry)

    override suspend fun updateKeepOutZone(mapId: String, id: String, geometry: Polygon) =
        v2.updateKeepOutZone(mapId, id, geometry)

    override suspend fun deleteKeepOutZone(mapId: String, id: String) =
        v2.deleteKeepOutZone(mapId, id)

    override suspend fun addNoMopZone(mapId: String, geometry: Polygon) =
        v2.addNoMopZone(mapId, geometry)

    override suspend fun updateNoMopZone(mapId: String, id: String, geometry: Polygon) =
        v2.updateNoMopZone(mapId, id, geometry)

    override suspend fun deleteNoMopZone(mapId: String, id: String) =
        v2.deleteNoMopZone(mapId, id)

    override suspend fun addVirtualWall(mapId: String, geometry: LineString) =
        v2.addVirtualWall(mapId, geometry)

    override suspend fun updateVirtualWall(mapId: String, id: String, geometry: LineString) =
        v2.updateVirtualWall(mapId, id, geometry)

    override suspend fun deleteVirtualWall(mapId: String, id: String) =
        v2.deleteVirtualWall(mapId, id)

    override suspend fun addCleanZone(mapId: String, name: String?, geometry: Polygon) =
        v2.addCleanZone(mapId, name, geometry)

    override suspend fun updateCleanZone(mapId: String, id: String, name: String?, geometry: Polygon) =
        v2.updateCleanZone(mapId, id, name, geometry)

    override suspend fun deleteCleanZone(mapId: String, id: String) =
        v2.deleteCleanZone(mapId, id)

    override suspend fun addFurniture(
        mapId: String,
        type: P2MapFurnitureInfo.FurnitureType,
        orientation: Double,
        geometry: Polygon
    ) = v2.addFurniture(mapId, type, orientation, geometry)

    override suspend fun updateFurniture(
        mapId: String,
        id: String,
        type: P2MapFurnitureInfo.FurnitureType,
        orientation: Double,
        geometry: Polygon
    ) = v2.updateFurniture(mapId, id, type, orientation, geometry)

    override suspend fun deleteFurniture(mapId: String, id: String) =
        v2.deleteFurniture(mapId, id)

    override suspend fun addThreshold(mapId: String, geometry: Polygon) =
        v2.addThreshold(mapId, geometry)

    /**
     * The third argument of the v2 call is always null here, since this interface takes no such
     * value for a threshold. Every other update in this class forwards all its arguments.
     */
    override suspend fun updateThreshold(mapId: String, id: String, geometry: Polygon) =
        v2.updateThreshold(mapId, id, null, geometry)

    override suspend fun deleteThreshold(mapId: String, id: String) =
        v2.deleteThreshold(mapId, id)

    override suspend fun revertUserEdits(mapId: String) =
        v2.revertUserEdits(mapId)

    /**
     * Carpet has no separate call in v2. It is a floor type with the type fixed to CARPET, so
     * these three carpet methods never touch any other floor type.
     */
    override suspend fun addCarpet(mapId: String, geometry: Polygon) =
        v2.addFloorType(
            mapId = mapId,
            type = P2MapFloorTypeInfo.FloorType.CARPET,
            geometry = geometry
        )

    override suspend fun updateCarpet(mapId: String, id: String, geometry: Polygon) =
        v2.updateFloorType(
            mapId = mapId,
            id = id,
            type = P2MapFloorTypeInfo.FloorType.CARPET,
            geometry = geometry
        )

    /**
     * The type is passed on delete as well as on add and update, so the v2 call receives both the
     * id and the CARPET type.
     */
    override suspend fun deleteCarpet(mapId: String, id: String) =
        v2.deleteFloorType(mapId, id, P2MapFloorTypeInfo.FloorType.CARPET)
}
