package com.ixvetix.home.previewContent.mocks

import com.ixvetix.home.previewContent.sampleData.P2PersistentMapSamples
import com.ixvetix.irobotdata.maps.domainmodels.geometry.LineString
import com.ixvetix.irobotdata.maps.domainmodels.geometry.Polygon
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapFurnitureInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapRoomInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2LiveMap
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2MapIdentifier
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2MissionMap
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2PersistentMap
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.metadata.P2MapMetadata
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.metadata.P2MapRoomMetadata
import com.ixvetix.irobotdata.maps.repository.P2MapEditing
import com.ixvetix.irobotdata.maps.repository.P2MapRepository
import com.ixvetix.irobotdata.maps.repository.interfaces.P2MapFurnitureEditing
import com.ixvetix.irobotdata.maps.repository.interfaces.P2MapManaging
import com.ixvetix.irobotdata.maps.repository.interfaces.P2MapMetadataEditing
import com.ixvetix.irobotdata.maps.repository.interfaces.P2MapRoomEditing
import com.ixvetix.irobotdata.maps.repository.interfaces.P2MapZoneEditing
import com.ixvetix.irobotdata.maps.repository.v2.P2MapV2Editor

import kotlinx.coroutines.flow.Flow

/**
 * Declared open so a preview or test can subclass it and override single methods to get different
 * outcomes, such as a failing edit or a successful fetch.
 */
open class P2MapRepositoryMock : P2MapRepository, P2MapEditing, P2MapManaging, P2MapMetadataEditing, P2MapRoomEditing,
    P2MapZoneEditing {

    /**
     * One instance is created per repository and reused by every failing method, so callers that
     * check identity see the same exception object from all of them.
     */
    private val exception = Exception("temporary exception")

    /**
     * Returns the receiver, so management calls go through the overrides below rather than through
     * a separate object.
     */
    override val management: P2MapManaging
        get() = this
    /**
     * The setter discards the assigned value, so the getter keeps returning this instance even
     * after a caller assigns another editor; the same holds for the furniture, metadata, rooms and
     * zones properties below.
     */
    override var editing: P2MapEditing
        get() = this
        set(value) {}
    override var editingV2: P2MapV2Editor
        get() = throw NotImplementedError()
        set(value) {}
    override var furniture: P2MapFurnitureEditing
        get() = this
        set(value) {}
    override var metadata: P2MapMetadataEditing
        get() = this
        set(value) {}
    override var rooms: P2MapRoomEditing
        get() = this
        set(value) {}
    override var zones: P2MapZoneEditing
        get() = this
        set(value) {}

    /**
     * Builds a new sample set on each call and returns its first map, so repeated calls give equal
     * results and the zone name and geometry never appear in the returned map.
     */
    override suspend fun addCleanZone(mapId: String, name: String, geometry: Polygon): Result<P2PersistentMap> {
        val persistentMap = P2PersistentMapSamples().first()
        return Result.success(persistentMap)
    }

    override suspend fun addFurniture(
        mapId: String,
        type: P2MapFurnitureInfo.FurnitureType,
        orientation: Double,
        geometry: Polygon
    ): Result<P2PersistentMap> {
        val persistentMap = P2PersistentMapSamples().first()
        return Result.success(persistentMap)
    }

    override suspend fun addKeepOutZone(mapId: String, geometry: Polygon): Result<P2PersistentMap> {
        val persistentMap = P2PersistentMapSamples().first()
        return Result.success(persistentMap)
    }

    override suspend fun addNoMopZone(mapId: String, geometry: Polygon): Result<P2PersistentMap> {
        val persistentMap = P2PersistentMapSamples().first()
        return Result.success(persistentMap)
    }

    override suspend fun addVirtualWall(mapId: String, geometry: LineString): Result<P2PersistentMap> {
        val persistentMap = P2PersistentMapSamples().first()
        return Result.success(persistentMap)
    }

    /**
     * Always fails, which lets a preview show how the UI handles a rejected delete without any map
     * being removed.
     */
    override suspend fun delete(mapId: String): Result<Unit> = Result.failure(exception)

    override suspend fun deleteCleanZone(mapId: String, id: String): Result<P2PersistentMap> {
        val persistentMap = P2PersistentMapSamples().first()
        return Result.success(persistentMap)
    }

    override suspend fun deleteFurniture(mapId: String, id: String): Result<P2PersistentMap> {
        val persistentMap = P2PersistentMapSamples().first()
        return Result.success(persistentMap)
    }

    override suspend fun deleteKeepOutZone(mapId: String, id: String): Result<P2PersistentMap> {
        val persistentMap = P2PersistentMapSamples().first()
        return Result.success(persistentMap)
    }

    override suspend fun deleteNoMopZone(mapId: String, id: String): Result<P2PersistentMap> {
        val persistentMap = P2PersistentMapSamples().first()
        return Result.success(persistentMap)
    }

    override suspend fun deleteVirtualWall(mapId: String, id: String): Result<P2PersistentMap> {
        val persistentMap = P2PersistentMapSamples().first()
        return Result.success(persistentMap)
    }

    /**
     * Every fetch below fails with the shared exception, so a screen that loads maps through this
     * repository only ever reaches its error path unless a subclass overrides the fetch.
     */
    override suspend fun fetchActiveVersions(assetId: String): Result<List<P2MapIdentifier>> =
        Result.failure(exception)

    override suspend fun fetchLatestPersistentMap(mapId: String): Result<P2PersistentMap> =
        Result.failure(exception)

    override suspend fun fetchMapMetadata(mapId: String): Result<P2MapMetadata> = Result.failure(exception)

    override suspend fun fetchMissionMap(mapId: String, mapVersion: String): Result<P2MissionMap> =
        Result.failure(exception)

    override suspend fun fetchPersistentMap(mapId: String, mapVersion: String): Result<P2PersistentMap> =
        Result.failure(exception)

    /**
     * Returns the same first sample as every other edit, whatever room ids are passed, including
     * an empty list or a single id.
     */
    override suspend fun mergeRooms(mapId: String, roomIds: List<String>): Result<P2PersistentMap> {
        val persistentMap = P2PersistentMapSamples().first()
        return Result.success(persistentMap)
    }

    override suspend fun observeLiveMap(assetId: String): Flow<P2LiveMap> = TODO("Not yet implemented")

    /**
     * Unlike the room edits, the map-level metadata setters fail, so a name or orientation change
     * is never confirmed.
     */
    override suspend fun setMapName(mapId: String, name: String): Result<P2MapMetadata> = Result.failure(exception)

    override suspend fun setMapOrientation(mapId: String, orientation: Double): Result<P2MapMetadata> =
        Result.failure(exception)

    override suspend fun setRoomMetadata(mapId: String, metadata: P2MapRoomMetadata): Result<P2PersistentMap> {
        val persistentMap = P2PersistentMapSamples().first()
        return Result.success(persistentMap)
    }

    /**
     * Kept for callers of the older API; it behaves exactly like setRoomMetadata here, because
     * both return the first sample map.
     */
    @Deprecated("Use setRoomMetadata(mapId,metadata) instead.", ReplaceWith("setRoomMetadata(mapId, metadata)"))
    override suspend fun setRoomName(mapId: String, roomId: String, name: String): Result<P2PersistentMap> {
        val persistentMap = P2PersistentMapSamples().first()
        return Result.success(persistentMap)
    }

    @Deprecated("Use setRoomMetadata(mapId,metadata) instead.", ReplaceWith("setRoomMetadata(mapId, metadata)"))
    override suspend fun setRoomType(
        mapId: String,
        roomId: String,
        type: P2MapRoomInfo.RoomType.Value
    ): Result<P2PersistentMap> {
        val persistentMap = P2PersistentMapSamples().first()
        return Result.success(persistentMap)
    }

    /**
     * The split line is not applied, so the returned map has the same rooms as the map returned by
     * any other edit.
     */
    override suspend fun splitRoom(mapId: String, roomId: String, along: LineString): Result<P2PersistentMap> {
        val persistentMap = P2PersistentMapSamples().first()
        return Result.success(persistentMap)
    }

    override suspend fun updateCleanZone(
        mapId: String,
        id: String,
        name: String,
        geometry: Polygon
    ): Result<P2PersistentMap> {
        val persistentMap = P2PersistentMapSamples().first()
        return Result.success(persistentMap)
    }

    override suspend fun updateFurniture(
        mapId: String,
        id: String,
        type: P2MapFurnitureInfo.FurnitureType,
        orientation: Double,
        geometry: Polygon
    ): Result<P2PersistentMap> {
        val persistentMap = P2PersistentMapSamples().first()
        return Result.success(persistentMap)
    }

    override suspend fun updateKeepOutZone(mapId: String, id: String, geometry: Polygon): Result<P2PersistentMap> {
        val persistentMap = P2PersistentMapSamples().first()
        return Result.success(persistentMap)
    }

    override suspend fun updateNoMopZone(mapId: String, id: String, geometry: Polygon): Result<P2PersistentMap> {
        val persistentMap = P2PersistentMapSamples().first()
        return Result.success(persistentMap)
    }

    /**
     * Like every update method here, this ignores the id, so an id that matches no wall still
     * succeeds with the first sample map.
     */
    override suspend fun updateVirtualWall(mapId: String, id: String, geometry: LineString): Result<P2PersistentMap> {
        val persistentMap = P2PersistentMapSamples().first()
        return Result.success(persistentMap)
    }
}
