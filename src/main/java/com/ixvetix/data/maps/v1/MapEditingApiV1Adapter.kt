/*
 * Routes each map edit from the version-neutral MapEditingApi to a V1 P2MapEditing backend,
 * choosing the rooms, zones or furniture sub-interface by the kind of object being edited.
 * Arguments go in unchanged and the backend's Result comes back unchanged, so every success map or
 * failure originates in the backend rather than in this layer. Thresholds, carpets and
 * revertUserEdits never reach the backend. The only state is the v1 reference passed at
 * construction. The adapter adds no caching, locking or dispatcher switching, so ordering and
 * threading rules are those of the backend.
 */
package com.ixvetix.data.maps.v1

import com.ixvetix.data.maps.MapEditingApi
import com.ixvetix.data.maps.UnsupportedOperation
import com.ixvetix.irobotdata.maps.domainmodels.geometry.LineString
import com.ixvetix.irobotdata.maps.domainmodels.geometry.Polygon
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapFurnitureInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2PersistentMap
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.metadata.P2MapRoomMetadata
import com.ixvetix.irobotdata.maps.repository.P2MapEditing

/**
 * V1 implementation of [MapEditingApi].
 *
 * Delegates to [P2MapEditing] sub-interfaces.  Operations that have no V1
 * equivalent return `Result.failure(UnsupportedOperation(...))`.
 */
class MapEditingApiV1Adapter(val v1: P2MapEditing) : MapEditingApi {

    // ── Real room edits ──────────────────────────────────────────

    override suspend fun setRoomMetadata(
        mapId: String, metadata: P2MapRoomMetadata,
    ): Result<P2PersistentMap> = v1.rooms.setRoomMetadata(mapId, metadata)

    /**
     * The along line is forwarded as given; whether it must cross the room, and what an invalid
     * cut returns, is decided entirely by v1.rooms.
     */
    override suspend fun splitRoom(
        mapId: String, roomId: String, along: LineString,
    ): Result<P2PersistentMap> = v1.rooms.splitRoom(mapId, roomId, along)

    /**
     * The roomIds list passes through untouched, so an empty list, a single id or duplicate ids
     * are accepted or rejected by the backend alone.
     */
    override suspend fun mergeRooms(
        mapId: String, roomIds: List<String>,
    ): Result<P2PersistentMap> = v1.rooms.mergeRooms(mapId, roomIds)

    // ── Keep-Out Zones ───────────────────────────────────────────

    override suspend fun addKeepOutZone(
        mapId: String, geometry: Polygon,
    ): Result<P2PersistentMap> = v1.zones.addKeepOutZone(mapId, geometry)

    /**
     * Keep-out, no-mop, virtual-wall and clean-zone edits all share the one v1.zones
     * sub-interface; only the method called distinguishes the zone kinds.
     */
    override suspend fun updateKeepOutZone(
        mapId: String, id: String, geometry: Polygon,
    ): Result<P2PersistentMap> = v1.zones.updateKeepOutZone(mapId, id, geometry)

    /**
     * Only the two ids are forwarded; an unknown id surfaces as whatever Result v1.zones produces,
     * since nothing here checks existence first.
     */
    override suspend fun deleteKeepOutZone(
        mapId: String, id: String,
    ): Result<P2PersistentMap> = v1.zones.deleteKeepOutZone(mapId, id)

    // ── No-Mop Zones ─────────────────────────────────────────────

    override suspend fun addNoMopZone(
        mapId: String, geometry: Polygon,
    ): Result<P2PersistentMap> = v1.zones.addNoMopZone(mapId, geometry)

    override suspend fun updateNoMopZone(
        mapId: String, id: String, geometry: Polygon,
    ): Result<P2PersistentMap> = v1.zones.updateNoMopZone(mapId, id, geometry)

    override suspend fun deleteNoMopZone(
        mapId: String, id: String,
    ): Result<P2PersistentMap> = v1.zones.deleteNoMopZone(mapId, id)

    // ── Virtual Walls ────────────────────────────────────────────

    override suspend fun addVirtualWall(
        mapId: String, geometry: LineString,
    ): Result<P2PersistentMap> = v1.zones.addVirtualWall(mapId, geometry)

    /**
     * Virtual walls carry a LineString rather than a Polygon, so the add and update signatures
     * differ from the other zone kinds.
     */
    override suspend fun updateVirtualWall(
        mapId: String, id: String, geometry: LineString,
    ): Result<P2PersistentMap> = v1.zones.updateVirtualWall(mapId, id, geometry)

    override suspend fun deleteVirtualWall(
        mapId: String, id: String,
    ): Result<P2PersistentMap> = v1.zones.deleteVirtualWall(mapId, id)

    // ── Clean Zones ──────────────────────────────────────────────

    override suspend fun addCleanZone(
        mapId: String, name: String, geometry: Polygon,
    ): Result<P2PersistentMap> = v1.zones.addCleanZone(mapId, name, geometry)

    /**
     * Both name and geometry are always re-sent, with no partial update, so a caller changing only
     * one must pass the current value of the other.
     */
    override suspend fun updateCleanZone(
        mapId: String, id: String, name: String, geometry: Polygon,
    ): Result<P2PersistentMap> = v1.zones.updateCleanZone(mapId, id, name, geometry)

    override suspend fun deleteCleanZone(
        mapId: String, id: String,
    ): Result<P2PersistentMap> = v1.zones.deleteCleanZone(mapId, id)

    // ── Furniture ────────────────────────────────────────────────

    override suspend fun addFurniture(
        mapId: String, type: P2MapFurnitureInfo.FurnitureType,
        orientation: Double, geometry: Polygon,
    ): Result<P2PersistentMap> =
        v1.furniture.addFurniture(mapId, type, orientation, geometry)

    /**
     * The orientation Double is passed without normalisation, so its units and accepted range are
     * whatever v1.furniture expects.
     */
    override suspend fun updateFurniture(
        mapId: String, id: String, type: P2MapFurnitureInfo.FurnitureType,
        orientation: Double, geometry: Polygon,
    ): Result<P2PersistentMap> =
        v1.furniture.updateFurniture(mapId, id, type, orientation, geometry)

    override suspend fun deleteFurniture(
        mapId: String, id: String,
    ): Result<P2PersistentMap> = v1.furniture.deleteFurniture(mapId, id)

    // ── V1 does not support these — return typed failures ────────

    override suspend fun addThreshold(
        mapId: String, geometry: Polygon,
    ): Result<P2PersistentMap> = Result.failure(UnsupportedOperation("addThresholdZone"))

    /**
     * The label given to UnsupportedOperation ends in "Zone" ("updateThresholdZone") and differs
     * from the method name, so code that matches failures by label must use that form.
     */
    override suspend fun updateThreshold(
        mapId: String, id: String, geometry: Polygon,
    ): Result<P2PersistentMap> = Result.failure(UnsupportedOperation("updateThresholdZone"))

    override suspend fun deleteThreshold(
        mapId: String, id: String,
    ): Result<P2PersistentMap> = Result.failure(UnsupportedOperation("deleteThresholdZone"))

    /**
     * No backend call is made, so this code leaves the stored map unchanged and the caller
     * receives only the failure.
     */
    override suspend fun revertUserEdits(
        mapId: String,
    ): Result<P2PersistentMap> = Result.failure(UnsupportedOperation("revertUserEdits"))

    override suspend fun addCarpet(
        mapId: String, geometry: Polygon,
    ): Result<P2PersistentMap> = Result.failure(UnsupportedOperation("addCarpet"))

    override suspend fun updateCarpet(
        mapId: String, id: String, geometry: Polygon,
    ): Result<P2PersistentMap> = Result.failure(UnsupportedOperation("updateCarpet"))

    /**
     * Unlike the threshold labels, the carpet labels match the method names exactly.
     */
    override suspend fun deleteCarpet(
        mapId: String, id: String,
    ): Result<P2PersistentMap> = Result.failure(UnsupportedOperation("deleteCarpet"))
}
