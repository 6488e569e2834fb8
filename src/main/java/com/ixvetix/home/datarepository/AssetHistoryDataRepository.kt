package com.ixvetix.home.datarepository

import com.ixvetix.data.mission.AssetHistoryData
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2MapIdentifier
import kotlinx.coroutines.flow.Flow

/**
 * Responsible for fetching asset historical data
 */
interface AssetHistoryDataRepository {

    /**
     * Streams mission history as a [Flow] for the given [assetId]
     * @return flow of mission history
     */
    fun observeHistory(assetId: String): Flow<Result<AssetHistoryData>>

    /**
     * One-shot counterpart to observeHistory that returns a single Result for assetId instead of a
     * stream.
     */
    suspend fun fetchHistoryForAsset(assetId: String): Result<AssetHistoryData>
    /**
     * @return P2MapIdentifier for the asset's last completed mission
     */
    suspend fun fetchLastCompletedMissionMapId(assetId: String): Result<P2MapIdentifier>
}
