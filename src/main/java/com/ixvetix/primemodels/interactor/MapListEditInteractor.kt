package com.ixvetix.primemodels.interactor

import com.ixvetix.irobotdata.maps.domainmodels.p2maps.metadata.P2MapMetadata
import kotlinx.coroutines.flow.Flow

/**
 * Provides map list queries and deletion.
 */
interface MapListEditInteractor {
    /**
     * Observes the map list for [assetId] as a [Flow] of [Result]s.
     */
    fun observeMaps(assetId: String): Flow<Result<List<P2MapMetadata>>>

    /**
     * Requests a fresh map list fetch for [assetId].
     */
    fun forceRefresh(assetId: String)

    /**
     * Deletes the map identified by [mapId].
     */
    suspend fun deleteMap(mapId: String): Result<Unit>
}
