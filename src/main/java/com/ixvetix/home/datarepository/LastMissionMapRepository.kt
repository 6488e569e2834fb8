package com.ixvetix.home.datarepository

import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2MapIdentifier
import kotlinx.coroutines.flow.Flow

/**
 * Callers receive null whenever no last mission map can be found.
 */
interface LastMissionMapRepository {
    /**
     * Observes the last mission map id.
     * @param assetId The asset ID.
     * @return Flow emitting the P2MapIdentifier of the last mission map, or null if not found.
     */
    fun observeLastMissionMapId(assetId: String): Flow<P2MapIdentifier?>
}
