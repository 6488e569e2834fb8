package com.ixvetix.home.datarepository

import com.ixvetix.home.util.cache.CacheableRepository
import com.ixvetix.irobotdata.maps.domainmodels.geometry.LineString
import com.ixvetix.irobotdata.maps.domainmodels.geometry.Polygon
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2LiveMap
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2MapIdentifier
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2MissionMap
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2PersistentMap
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.metadata.P2MapMetadata
import com.ixvetix.irobotdata.maps.repository.P2MapEditing
import com.ixvetix.irobotdata.maps.repository.interfaces.P2MapManaging

import kotlinx.coroutines.flow.Flow

/**
 * A local cache of the phase 2 maps. Used to cache and share Persistent and Missions Maps.
 */
interface P2MapRepositoryCached: CacheableRepository {
    /**
     * System used for CRUD operations on maps.
     */
    val management: P2MapManaging

    /**
     * System used for editing maps.
     */
    var editing: P2MapEditing

    /**
     * Gets the [P2MissionMap] for a given [mapVersion] and [mapId].
     */
    suspend fun fetchMissionMap(mapId: String, mapVersion: String): Result<P2MissionMap>

    /**
     * Fetches a [P2PersistentMap] specified by the [mapId] and [mapVersion].
     */
    suspend fun fetchPersistentMap(mapId: String, mapVersion: String): Result<P2PersistentMap>

    /**
     * Fetches and starts streaming the [P2PersistentMap] specified by the [mapId] and [mapVersion].
     */
    fun fetchPersistentMapFlow(
        mapId: String,
        mapVersion: String
    ): Flow<Result<P2PersistentMap>>

    /**
     * Gets the most recent version of [P2MapMetadata] for an individual map.
     */
    fun fetchMapMetadata(mapId: String): Flow<Result<P2MapMetadata>>

    /**
     * Gets the most recent version of [P2MapMetadata] for an individual map. Explicitly bypasses the cache.
     */
    suspend fun fetchMapMetadataNoCache(mapId: String): Result<P2MapMetadata>

    /**
     * Gets a list of Persistent and Mission map identifiers, that have been generated for an asset.
     */
    suspend fun fetchActiveVersions(assetId: String): Result<List<P2MapIdentifier>>

    /**
     * Gets a flow of lists of Persistent and Mission map identifiers, that have been generated for an asset.
     */
    fun observeActiveVersions(assetId: String): Flow<Result<List<P2MapIdentifier>>>

    /**
     * Gets the latest [P2PersistentMap] for a given map id.
     */
    suspend fun fetchLatestPersistentMap(mapId: String): Result<P2PersistentMap>

    /**
     * Gets the latest [P2PersistentMap] Flow for a given map id.
     */
    fun latestPersistentMap(mapId: String): Flow<Result<P2PersistentMap>>

    /**
     * Observes a [P2LiveMap] for the given [assetId] and [missionId].
     */
    suspend fun observeLiveMap(assetId: String, missionId: String): Flow<P2LiveMap>

    /**
     * No-mop zone edits. Add takes only the shape; update and delete name an existing zone by its
     * id.
     */
    suspend fun addNoMopZone(mapId: String, geometry: Polygon): Result<P2PersistentMap>
    suspend fun updateNoMopZone(mapId: String, id: String, geometry: Polygon): Result<P2PersistentMap>
    suspend fun deleteNoMopZone(mapId: String, id: String): Result<P2PersistentMap>

    /**
     * Keep-out zones follow the same pattern as no-mop zones.
     */
    suspend fun addKeepOutZone(mapId: String, geometry: Polygon): Result<P2PersistentMap>
    suspend fun updateKeepOutZone(mapId: String, id: String, geometry: Polygon): Result<P2PersistentMap>
    suspend fun deleteKeepOutZone(mapId: String, id: String): Result<P2PersistentMap>

    /**
     * Clean zones also carry a name, which may be null when adding or updating.
     */
    suspend fun addCleanZone(mapId: String, name: String, geometry: Polygon): Result<P2PersistentMap>
    suspend fun updateCleanZone(mapId: String, id: String, name: String, geometry: Polygon): Result<P2PersistentMap>
    suspend fun deleteCleanZone(mapId: String, id: String): Result<P2PersistentMap>

    /**
     * Virtual walls use a LineString, not a Polygon.
     */
    suspend fun addVirtualWall(mapId: String, geometry: LineString): Result<P2PersistentMap>
    suspend fun updateVirtualWall(mapId: String, id: String, geometry: LineString): Result<P2PersistentMap>
    suspend fun deleteVirtualWall(mapId: String, id: String): Result<P2PersistentMap>

    /**
     * Furniture carries a type string and an orientation alongside its polygon footprint.
     */
    suspend fun addFurniture(
        mapId: String,
        type: String,
        orientation: Double,
        geometry: Polygon
    ): Result<P2PersistentMap>

    /**
     * An update passes type, orientation and geometry again, not just the changed field.
     */
    suspend fun updateFurniture(
        mapId: String,
        id: String,
        type: String,
        orientation: Double,
        geometry: Polygon
    ): Result<P2PersistentMap>

    /**
     * Removes furniture by its id, like the other delete calls.
     */
    suspend fun deleteFurniture(mapId: String, id: String): Result<P2PersistentMap>
}
