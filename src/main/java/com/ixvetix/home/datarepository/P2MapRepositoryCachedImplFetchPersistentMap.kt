package com.ixvetix.home.datarepository

import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2PersistentMap
import com.ixvetix.irobotdata.maps.repository.P2MapRepository

/**
 * Passes the same map id and version straight to the repository.
 */
internal suspend fun P2MapRepository.fetchPersistentMap(
    mapId: String,
    mapVersion: String
): Result<P2PersistentMap> {
    return this.fetchPersistentMap(mapId, mapVersion)
}
