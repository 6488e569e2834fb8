package com.ixvetix.irobotdata.maps.repository.interfaces

import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2LiveMap
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2MapIdentifier
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2MissionMap
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2PersistentMap
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.metadata.P2MapMetadata
import kotlinx.coroutines.flow.Flow

/**
 * Every call except observeLiveMap reports failure inside a Result. observeLiveMap returns a bare
 * Flow, so its errors reach the collector instead. Metadata needs only a map id. Mission and
 * persistent maps also need a version string; fetchActiveVersions lists the active versions, and
 * fetchLatestPersistentMap avoids choosing one.
 */
interface P2MapFetching {

    /**
     * Fetch a map's metadata. Metadata is not versioned so this will always fetch the most
     * recent version.
     * [mapId] The assetId of the map's bin.
     * @return Returns a result containing the fetched map metadata if the request was successful
     * and an Error if the failure occurred.
     */
    suspend fun fetchMapMetadata(mapId: String): Result<P2MapMetadata>

    /**
     * Fetch information about the active map versions of a map bin's [assetId].
     * @return Returns a list of [P2MapIdentifier] containing information on active map version for
     * the specified assetId asset. On a failure it returns the error which occurred.
     */
    suspend fun fetchActiveVersions(assetId: String): Result<List<P2MapIdentifier>>

    /**
     * Fetch a bundle's mission and sensor history data for a specific version.
     * @return Returns a Result containing the fetched P2MissionMap or an Error if it fails.
     */
    suspend fun fetchMissionMap(mapId: String, mapVersion: String): Result<P2MissionMap>

    /**
     * Fetch an entire map bin for a specific map version.
     * @return Returns a P2PersistentMap of the specified map's map version contents. On a failure
     * the method might return an Error.
     */
    suspend fun fetchPersistentMap(mapId: String, mapVersion: String): Result<P2PersistentMap>

    /**
     * Convenience method for fetching the most recent version of a map[mapId]'s persistent data.
     */
    suspend fun fetchLatestPersistentMap(mapId: String): Result<P2PersistentMap>

    /**
     * Creates a flow of [P2LiveMap] with the maps that are currently live on a robot.
     */
    suspend fun observeLiveMap(assetId: String): Flow<P2LiveMap>
}
