/*
 * Adapts the map-editing interface onto a P2MapV2Editor and adds read-modify-write helpers for
 * floor types and thresholds. Most adapter methods pass their arguments straight to the editor.
 * Carpet calls are routed to the floor-type helpers with the type fixed to CARPET, and threshold
 * updates pass a null status. Each helper fetches the latest persistent map through the editor's
 * mapFetcher, edits the fetched list in memory, then writes the whole list back with setFloorTypes
 * or setThresholds, so the write replaces what was read. CancellationException is rethrown so
 * coroutine cancellation still propagates, while any other exception becomes a failed Result.
 */
package com.ixvetix.data.maps.v2

import com.ixvetix.data.maps.MapEditingApi
import com.ixvetix.irobotdata.maps.domainmodels.geometry.LineString
import com.ixvetix.irobotdata.maps.domainmodels.geometry.Polygon
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.FloorTypeEntry
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapFurnitureInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapThresholdInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapThresholdInfo.Status.DETECTED_DELETED
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapThresholdInfo.Status.USER_CREATED
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.experimental.P2MapFloorTypeInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2PersistentMap
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.metadata.P2MapRoomMetadata
import com.ixvetix.irobotdata.maps.repository.implementations.P2MapAPI
import com.ixvetix.irobotdata.maps.repository.v2.P2MapV2Editor
import java.util.concurrent.CancellationException

/**
 * Holds no state of its own; every call runs against v2, and the editor's Result is returned as
 * is.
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

    override suspend fun addCleanZone(mapId: String, name: String, geometry: Polygon) =
        v2.addCleanZone(mapId, name, geometry)

    override suspend fun updateCleanZone(mapId: String, id: String, name: String, geometry: Polygon) =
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

    override suspend fun updateThreshold(mapId: String, id: String, geometry: Polygon) =
        v2.updateThreshold(mapId, id, null, geometry)

    override suspend fun deleteThreshold(mapId: String, id: String) =
        v2.deleteThreshold(mapId, id)

    override suspend fun revertUserEdits(mapId: String) =
        v2.revertUserEdits(mapId)

    /**
     * Carpets are stored as floor-type entries, and fixing the type here lets update and delete
     * reject ids that belong to another floor type.
     */
    override suspend fun addCarpet(mapId: String, geometry: Polygon) =
        v2.addFloorType(
            mapId = mapId,
            floorType = P2MapFloorTypeInfo.FloorType.CARPET,
            geometry = geometry
        )

    override suspend fun updateCarpet(mapId: String, id: String, geometry: Polygon) =
        v2.updateFloorType(
            mapId = mapId,
            id = id,
            floorType = P2MapFloorTypeInfo.FloorType.CARPET,
            geometry = geometry
        )

    override suspend fun deleteCarpet(mapId: String, id: String) =
        v2.deleteFloorType(mapId, id, P2MapFloorTypeInfo.FloorType.CARPET)
}

/**
 * Appends one new entry to the map's current floor types and saves the full list. Existing entries
 * are rebuilt from their type and geometry alone, with the same fixed values as the new entry.
 */
suspend fun P2MapV2Editor.addFloorType(
    mapId: String,
    floorType: P2MapFloorTypeInfo.FloorType,
    geometry: Polygon
): Result<P2PersistentMap> =
    try {
        // A failed fetch throws here and is turned into a failed Result below; a map with no floor
        // types starts from an empty list.
        val existingEntries =
            mapFetcher.fetchLatestPersistentMap(mapId).getOrThrow().floorTypeInfo
                ?.map { it.toEditableFloorTypeInfo() }
                ?: emptyList()
        // The string arguments are left empty, just as in entries rebuilt by
        // toEditableFloorTypeInfo.
        val floorTypeEntry =
            FloorTypeEntry(
                "",
                floorType.toEditableFloorType(),
                true,
                "",
                true,
                FloorTypeEntry.Backing.Geometry(geometry)
            )
        setFloorTypes(
            mapId,
            existingEntries.toMutableList().apply { add(floorTypeEntry) })
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.failure(e)
    }

/**
 * Replaces the geometry of the entry whose genId equals id. Because ids hash the geometry, the
 * saved entry will normally report a different genId than the id used here, so ids must be read
 * again after each edit.
 */
suspend fun P2MapV2Editor.updateFloorType(
    mapId: String,
    id: String,
    floorType: P2MapFloorTypeInfo.FloorType,
    geometry: Polygon
): Result<P2PersistentMap> =
    try {
        // associateBy keeps list order but only the last entry per key, so two entries of the same
        // type whose geometries hash alike collapse into one, and the rewritten list holds a
        // single copy.
        val existingEntries =
            mapFetcher.fetchLatestPersistentMap(mapId).getOrThrow().floorTypeInfo
                ?.associateBy { it.genId() }

        // Null when the map has no floor types or no entry has this id.
        val entryToBeModifiedType = existingEntries?.get(id)?.type

        // Fails for a missing id and for an id of another type; e.g. id "UNRECOGNIZED_42" with
        // floorType CARPET finds an UNRECOGNIZED entry and fails. Passing this check also proves
        // existingEntries is non-null, which the !! below relies on.
        if (entryToBeModifiedType != floorType) {
            return Result.failure(P2MapAPI.P2MapEditingError.FloorTypeNotFound())
        }

        val updatedEntry =
            FloorTypeEntry(
                "",
                P2MapFloorTypeInfo.FloorType.CARPET.toEditableFloorType(),
                true,
                "",
                true,
                FloorTypeEntry.Backing.Geometry(geometry)
            )

        // Setting an existing key replaces its value in place, so the saved list keeps the fetched
        // order.
        val entryToBeModified =
            existingEntries!!.mapValues { it.value.toEditableFloorTypeInfo() }
                .toMutableMap().apply {
                    set(id, updatedEntry)
                }
        setFloorTypes(mapId, entryToBeModified.values.toList())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.failure(e)
    }

/**
 * Applies the same id lookup and type check as updateFloorType, then saves the remaining entries
 * in their fetched order.
 */
suspend fun P2MapV2Editor.deleteFloorType(
    mapId: String,
    id: String,
    floorType: P2MapFloorTypeInfo.FloorType
): Result<P2PersistentMap> =
    try {
        val existingEntries =
            mapFetcher.fetchLatestPersistentMap(mapId).getOrThrow().floorTypeInfo
                ?.associateBy { it.genId() }

        val entryToBeRemoved = existingEntries?.get(id)?.type

        if (entryToBeRemoved != floorType) {
            return Result.failure(P2MapAPI.P2MapEditingError.FloorTypeNotFound())
        }

        // This !! is only reached after the type check, which fails whenever existingEntries is
        // null.
        val entriesWithoutRemovedObject =
            existingEntries!!.mapValues { it.value.toEditableFloorTypeInfo() }
                .toMutableMap().apply {
                    remove(id)
                }
        setFloorTypes(mapId, entriesWithoutRemovedObject.values.toList())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.failure(e)
    }

/**
 * Appends a user-created threshold with an empty id to the current list. Unlike update and delete,
 * a failed fetch here comes back as the fetch error itself.
 */
suspend fun P2MapV2Editor.addThreshold(
    mapId: String,
    geometry: Polygon
): Result<P2PersistentMap> =
    try {
        val existingEntries =
            mapFetcher.fetchLatestPersistentMap(mapId).getOrThrow()
                .thresholdInfo ?: listOf()
        setThresholds(
            mapId, existingEntries.toMutableList().apply {
                add(
                    P2MapThresholdInfo(
                        "",
                        USER_CREATED,
                        geometry
                    )
                )
            }
        )
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.failure(e)
    }

suspend fun P2MapV2Editor.updateThreshold(
    mapId: String,
    id: String,
    status: P2MapThresholdInfo.Status? = null,
    geometry: Polygon
): Result<P2PersistentMap> =
    try {
        // A failed fetch and a map without threshold data both report ThresholdNotFound rather
        // than the underlying error.
        val existingEntries =
            mapFetcher.fetchLatestPersistentMap(mapId).getOrNull()
                ?.thresholdInfo
                ?: return Result.failure(MapEditError.ThresholdNotFound())

        // Matches the first threshold with this id; if ids repeat, only that one is updated.
        val indexToBeUpdated = existingEntries.indexOfFirst { it.id == id }

        if (indexToBeUpdated == -1)
            return Result.failure(MapEditError.ThresholdNotFound())

        // A null status keeps the stored one, so a call without a status changes geometry only;
        // e.g. a DETECTED_DELETED threshold stays DETECTED_DELETED.
        val updatedThreshold =
            P2MapThresholdInfo(
                id,
                status ?: existingEntries[indexToBeUpdated].status,
                geometry
            )
        // The updated threshold takes the same index, so list order and length are unchanged.
        setThresholds(
            mapId, existingEntries.toMutableList().apply {
                set(indexToBeUpdated, updatedThreshold)
            })
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.failure(e)
    }

suspend fun P2MapV2Editor.deleteThreshold(
    mapId: String,
    id: String
): Result<P2PersistentMap> =
    try {
        val existingEntries =
            mapFetcher.fetchLatestPersistentMap(mapId).getOrNull()
                ?.thresholdInfo
                ?: return Result.failure(MapEditError.ThresholdNotFound())

        val indexToBeDeleted =
            existingEntries.indexOfFirst { it.id == id }
        if (indexToBeDeleted == -1)
            return Result.failure(MapEditError.ThresholdNotFound())

        // User-created thresholds are removed; detected ones are kept and marked as deleted
        setThresholds(
            mapId,
            if (existingEntries[indexToBeDeleted].status == USER_CREATED) {
                // filter drops every entry with this id, not just the first match.
                existingEntries.filter { it.id != id }
            } else {
                // Every entry sharing the id is marked, and the list keeps its length and order.
                existingEntries.map {
                    if (it.id == id)
                        it.copy(status = DETECTED_DELETED)
                    else
                        it
                }
            })
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.failure(e)
    }

/////////////////////////////// Extension Functions ///////////////////////////////

fun P2MapFloorTypeInfo.toEditableFloorTypeInfo() =
    FloorTypeEntry(
        "",
        this.type.toEditableFloorType(),
        true,
        "",
        true,
        FloorTypeEntry.Backing.Geometry(this.geometry)
    )

/**
 * The when has no else branch, so adding a FloorType constant will not compile until it is mapped
 * here.
 */
fun P2MapFloorTypeInfo.FloorType.toEditableFloorType() =
    when (this) {
        P2MapFloorTypeInfo.FloorType.CARPET -> "carpet"
        P2MapFloorTypeInfo.FloorType.UNRECOGNIZED -> "unrecognized"
    }

/**
 * Builds an id from the type name and the geometry's hash; e.g. CARPET with a geometry hashing to
 * 12345 gives "CARPET_12345". The id is not stored but recomputed from each fetched entry, and
 * distinct geometries with equal hashes share one.
 */
fun P2MapFloorTypeInfo.genId(): String {
    return "${type.name}_${geometry.hashCode() }"
}
