/*
 * Routes each map edit request to one of two editing backends, choosing the backend on every call
 * from capability checks. Each method asks the v2 capability set first and, when it reports true,
 * returns the v2 editor's result unchanged. Otherwise it tries the v1 capability set and the
 * matching v1 sub-editor: rooms, zones or furniture. When neither allows the edit, the method
 * returns a failed Result holding UnsupportedOperation with an operation label, rather than
 * throwing. Thresholds, reverting user edits and carpets have no v1 path, so only the v2
 * capabilities decide them.
 */
package com.ixvetix.data.maps

import com.ixvetix.data.maps.v2.addFloorType
import com.ixvetix.data.maps.v2.deleteFloorType
import com.ixvetix.data.maps.v2.updateFloorType
import com.ixvetix.irobotdata.maps.domainmodels.geometry.LineString
import com.ixvetix.irobotdata.maps.domainmodels.geometry.Polygon
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapFurnitureInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.experimental.P2MapFloorTypeInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2PersistentMap
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.metadata.P2MapRoomMetadata
import com.ixvetix.irobotdata.maps.repository.P2MapEditing
import com.ixvetix.irobotdata.maps.repository.v2.P2MapV2Editor

/**
 * Holds both editors and their capability sets as read-only properties and keeps no other state.
 * Capability methods are called on each request, so whatever they report at call time decides the
 * route; v2 always takes priority when both report true.
 */
class MapEditingApiAdapter(
    val v1: P2MapEditing,
    val v2: P2MapV2Editor,
    val v1Cap: MapEditV1Capabilities,
    val v2Cap: MapEditV2Capabilities
) : MapEditingApi {
    override suspend fun setRoomMetadata(
        mapId: MapId,
        metadata: P2MapRoomMetadata
    ): Result<P2PersistentMap> {
        // Setting room metadata is gated by the rename capability, not by a metadata-specific one.
        // v1 is reached only when v2 reports false for renaming.
        if (v2Cap.renameRoom()) return v2.setRoomMetadata(mapId, metadata)
        if (v1Cap.renameRoom()) return v1.rooms.setRoomMetadata(mapId, metadata)
        return Result.failure(UnsupportedOperation("setRoomMetadata"))
    }

    override suspend fun splitRoom(
        mapId: MapId,
        roomId: RoomId,
        along: LineString
    ): Result<P2PersistentMap> {
        // Splitting uses the generic edit capability; the dividing line is forwarded as given,
        // with no checks here.
        if (v2Cap.genericEdit()) return v2.splitRoom(mapId, roomId, along)
        if (v1Cap.genericEdit()) return v1.rooms.splitRoom(mapId, roomId, along)
        return Result.failure(UnsupportedOperation("splitRoom"))
    }

    override suspend fun mergeRooms(
        mapId: MapId,
        roomIds: List<RoomId>
    ): Result<P2PersistentMap> {
        // Lists of more than two rooms need the multi-room capability. For example, three ids with
        // v2 reporting mergeMultipleRooms false and v1 reporting true go to v1.rooms. If neither
        // supports it, the call fails with the label mergeMultipleRooms even when generic editing
        // is available, because this branch returns before the generic checks are reached.
        if (roomIds.size > 2) {
            if (v2Cap.mergeMultipleRooms()) return v2.mergeRooms(mapId, roomIds)
            if (v1Cap.mergeMultipleRooms()) return v1.rooms.mergeRooms(mapId, roomIds)
            return Result.failure(UnsupportedOperation("mergeMultipleRooms"))
        }
        // Two or fewer ids, including one id or an empty list, take the generic edit path. The
        // list is passed on without checks, so any rule about its size lies with the editors.
        if (v2Cap.genericEdit()) return v2.mergeRooms(mapId, roomIds)
        if (v1Cap.genericEdit()) return v1.rooms.mergeRooms(mapId, roomIds)
        return Result.failure(UnsupportedOperation("mergeRooms"))
    }

    /**
     * All three keep-out zone operations share the kozEdit capability, so add, update and delete
     * pick the same backend for the same capability answers.
     */
    override suspend fun addKeepOutZone(mapId: MapId, geometry: Polygon): Result<P2PersistentMap> {
        if (v2Cap.kozEdit()) return v2.addKeepOutZone(mapId, geometry)
        if (v1Cap.kozEdit()) return v1.zones.addKeepOutZone(mapId, geometry)
        return Result.failure(UnsupportedOperation("addKeepOutZone"))
    }

    override suspend fun updateKeepOutZone(
        mapId: MapId,
        id: RestrictedZoneId,
        geometry: Polygon
    ): Result<P2PersistentMap> {
        if (v2Cap.kozEdit()) return v2.updateKeepOutZone(mapId, id, geometry)
        if (v1Cap.kozEdit()) return v1.zones.updateKeepOutZone(mapId, id, geometry)
        return Result.failure(UnsupportedOperation("updateKeepOutZone"))
    }

    override suspend fun deleteKeepOutZone(
        mapId: MapId,
        id: RestrictedZoneId
    ): Result<P2PersistentMap> {
        if (v2Cap.kozEdit()) return v2.deleteKeepOutZone(mapId, id)
        if (v1Cap.kozEdit()) return v1.zones.deleteKeepOutZone(mapId, id)
        return Result.failure(UnsupportedOperation("deleteKeepOutZone"))
    }

    /**
     * No-mop zones follow the keep-out pattern under their own nmzEdit capability and go through
     * the v1 zones sub-editor when v2 declines.
     */
    override suspend fun addNoMopZone(mapId: MapId, geometry: Polygon): Result<P2PersistentMap> {
        if (v2Cap.nmzEdit()) return v2.addNoMopZone(mapId, geometry)
        if (v1Cap.nmzEdit()) return v1.zones.addNoMopZone(mapId, geometry)
        return Result.failure(UnsupportedOperation("addNoMopZone"))
    }

    override suspend fun updateNoMopZone(
        mapId: MapId,
        id: RestrictedZoneId,
        geometry: Polygon
    ): Result<P2PersistentMap> {
        if (v2Cap.nmzEdit()) return v2.updateNoMopZone(mapId, id, geometry)
        if (v1Cap.nmzEdit()) return v1.zones.updateNoMopZone(mapId, id, geometry)
        return Result.failure(UnsupportedOperation("updateNoMopZone"))
    }

    override suspend fun deleteNoMopZone(
        mapId: MapId,
        id: RestrictedZoneId
    ): Result<P2PersistentMap> {
        if (v2Cap.nmzEdit()) return v2.deleteNoMopZone(mapId, id)
        if (v1Cap.nmzEdit()) return v1.zones.deleteNoMopZone(mapId, id)
        return Result.failure(UnsupportedOperation("deleteNoMopZone"))
    }

    /**
     * Virtual walls take a LineString instead of a Polygon; all three wall operations share the
     * virtualWalls capability.
     */
    override suspend fun addVirtualWall(mapId: MapId, geometry: LineString): Result<P2PersistentMap> {
        if (v2Cap.virtualWalls()) return v2.addVirtualWall(mapId, geometry)
        if (v1Cap.virtualWalls()) return v1.zones.addVirtualWall(mapId, geometry)
        return Result.failure(UnsupportedOperation("addVirtualWall"))
    }

    override suspend fun updateVirtualWall(
        mapId: MapId,
        id: RestrictedZoneId,
        geometry: LineString
    ): Result<P2PersistentMap> {
        if (v2Cap.virtualWalls()) return v2.updateVirtualWall(mapId, id, geometry)
        if (v1Cap.virtualWalls()) return v1.zones.updateVirtualWall(mapId, id, geometry)
        return Result.failure(UnsupportedOperation("updateVirtualWall"))
    }

    override suspend fun deleteVirtualWall(
        mapId: MapId,
        id: RestrictedZoneId
    ): Result<P2PersistentMap> {
        if (v2Cap.virtualWalls()) return v2.deleteVirtualWall(mapId, id)
        if (v1Cap.virtualWalls()) return v1.zones.deleteVirtualWall(mapId, id)
        return Result.failure(UnsupportedOperation("deleteVirtualWall"))
    }

    /**
     * Clean zones carry a name along with the geometry, and both are forwarded unchanged to
     * whichever backend is chosen.
     */
    override suspend fun addCleanZone(
        mapId: MapId,
        name: String,
        geometry: Polygon
    ): Result<P2PersistentMap> {
        if (v2Cap.cleanZonesEdit()) return v2.addCleanZone(mapId, name, geometry)
        if (v1Cap.cleanZonesEdit()) return v1.zones.addCleanZone(mapId, name, geometry)
        return Result.failure(UnsupportedOperation("addCleanZone"))
    }

    override suspend fun updateCleanZone(
        mapId: MapId,
        id: RestrictedZoneId,
        name: String,
        geometry: Polygon
    ): Result<P2PersistentMap> {
        if (v2Cap.cleanZonesEdit()) return v2.updateCleanZone(mapId, id, name, geometry)
        if (v1Cap.cleanZonesEdit()) return v1.zones.updateCleanZone(mapId, id, name, geometry)
        return Result.failure(UnsupportedOperation("updateCleanZone"))
    }

    override suspend fun deleteCleanZone(
        mapId: MapId,
        id: RestrictedZoneId
    ): Result<P2PersistentMap> {
        if (v2Cap.cleanZonesEdit()) return v2.deleteCleanZone(mapId, id)
        if (v1Cap.cleanZonesEdit()) return v1.zones.deleteCleanZone(mapId, id)
        return Result.failure(UnsupportedOperation("deleteCleanZone"))
    }

    /**
     * Orientation is passed through as a raw Double without range checks; on v1 the call goes to
     * the furniture sub-editor instead of zones.
     */
    override suspend fun addFurniture(
        mapId: MapId,
        type: P2MapFurnitureInfo.FurnitureType,
        orientation: Double,
        geometry: Polygon
    ): Result<P2PersistentMap> {
        if (v2Cap.furnitureEdit()) return v2.addFurniture(mapId, type, orientation, geometry)
        if (v1Cap.furnitureEdit()) return v1.furniture.addFurniture(mapId, type, orientation, geometry)
        return Result.failure(UnsupportedOperation("addFurniture"))
    }

    override suspend fun updateFurniture(
        mapId: MapId,
        id: FurnitureId,
        type: P2MapFurnitureInfo.FurnitureType,
        orientation: Double,
        geometry: Polygon
    ): Result<P2PersistentMap> {
        if (v2Cap.furnitureEdit()) return v2.updateFurniture(mapId, id, type, orientation, geometry)
        if (v1Cap.furnitureEdit()) return v1.furniture.updateFurniture(mapId, id, type, orientation, geometry)
        return Result.failure(UnsupportedOperation("updateFurniture"))
    }

    override suspend fun deleteFurniture(mapId: MapId, id: FurnitureId): Result<P2PersistentMap> {
        if (v2Cap.furnitureEdit()) return v2.deleteFurniture(mapId, id)
        if (v1Cap.furnitureEdit()) return v1.furniture.deleteFurniture(mapId, id)
        return Result.failure(UnsupportedOperation("deleteFurniture"))
    }
    
    /**
     * Thresholds are v2-only. The failure label here is addThresholdZone, not the method name, and
     * the update and delete methods follow the same naming.
     */
    override suspend fun addThreshold(mapId: MapId, geometry: Polygon): Result<P2PersistentMap> {
        if (v2Cap.thresholdEdit()) return v2.addThreshold(mapId, geometry)
        return Result.failure(UnsupportedOperation("addThresholdZone"))
    }

    override suspend fun updateThreshold(mapId: MapId, id: RestrictedZoneId, geometry: Polygon): Result<P2PersistentMap> {
        // The v2 update call takes an extra third argument that this interface does not expose; it
        // is always passed as null here.
        if (v2Cap.thresholdEdit()) return v2.updateThreshold(mapId, id, null, geometry)
        return Result.failure(UnsupportedOperation("updateThresholdZone"))
    }

    override suspend fun deleteThreshold(mapId: MapId, id: RestrictedZoneId): Result<P2PersistentMap> {
        if (v2Cap.thresholdEdit()) return v2.deleteThreshold(mapId, id)
        return Result.failure(UnsupportedOperation("deleteThresholdZone"))
    }

    /**
     * Reverting user edits has no v1 fallback, so it fails whenever v2 reports false, whatever v1
     * supports.
     */
    override suspend fun revertUserEdits(mapId: MapId): Result<P2PersistentMap> {
        if (v2Cap.revertUserEdit()) return v2.revertUserEdits(mapId)
        return Result.failure(UnsupportedOperation("revertUserEdits"))
    }

    /**
     * Carpets are edited through the generic floor-type extension functions from the v2 package.
     * The floor type is fixed to CARPET, so callers cannot pick another floor type through this
     * method.
     */
    override suspend fun addCarpet(mapId: MapId, geometry: Polygon): Result<P2PersistentMap> {
        if (v2Cap.carpetsEdit()) return v2.addFloorType(mapId, P2MapFloorTypeInfo.FloorType.CARPET, geometry)
        return Result.failure(UnsupportedOperation("addCarpet"))
    }

    override suspend fun updateCarpet(mapId: MapId, id: RestrictedZoneId, geometry: Polygon): Result<P2PersistentMap> {
        if (v2Cap.carpetsEdit()) return v2.updateFloorType(mapId, id, P2MapFloorTypeInfo.FloorType.CARPET, geometry)
        return Result.failure(UnsupportedOperation("updateCarpet"))
    }

    override suspend fun deleteCarpet(mapId: MapId, id: RestrictedZoneId): Result<P2PersistentMap> {
        // Deletion also passes CARPET explicitly alongside the id, matching the add and update
        // calls above.
        if (v2Cap.carpetsEdit()) return v2.deleteFloorType(mapId, id, P2MapFloorTypeInfo.FloorType.CARPET)
        return Result.failure(UnsupportedOperation("deleteCarpet"))
    }
}
