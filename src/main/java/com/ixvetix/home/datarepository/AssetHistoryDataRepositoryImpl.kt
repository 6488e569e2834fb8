/*
 * Fetches an asset's mission history through the native MissionHistory wrapper and converts it to
 * AssetHistoryData. fetchHistoryForAsset is the only path to the wrapper. observeHistory runs it
 * inside a flow cached per asset, and fetchLastCompletedMissionMapId derives a map id from its
 * result. Each fetch is passed to coalesced under an id built from the asset id.
 */
package com.ixvetix.home.datarepository

import com.ixvetix.core.platform.nativewrappers.platform.mission.missionHistory.MissionHistory
import com.ixvetix.data.mission.AssetHistoryData
import com.ixvetix.home.data.toNativeAssetHistoryData
import com.ixvetix.home.util.cache.cachedSuccess
import com.ixvetix.home.util.cache.coalesced
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2MapIdentifier
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class AssetHistoryDataRepositoryImpl @Inject constructor(): AssetHistoryDataRepository {

    override suspend fun fetchHistoryForAsset(assetId: String): Result<AssetHistoryData> {

        val requestId = "fetchHistoryForAsset-$assetId"

        return coalesced(requestId) {

            val response = MissionHistory().fetchHistoryForAsset(assetId)

            if (response.isSuccess) {
                val data = response.getOrNull()
                Result.success(data.toNativeAssetHistoryData())
            } else {
                // A failed response that carries no exception still becomes a failure, using a
                // generic exception.
                Result.failure(response.exceptionOrNull() ?: Exception("Empty error"))
            }
        }
    }

    override fun observeHistory(assetId: String): Flow<Result<AssetHistoryData>> =
                flow {
                    // The catch below turns anything thrown here into an emitted failure, so the
                    // flow completes instead of throwing.
                    emit(fetchHistoryForAsset(assetId))
                }.catch { emit(Result.failure(it)) }.cachedSuccess(
                key = "history_$assetId"
            )

    /**
     * Get last completed mission map id
     */
    override suspend fun fetchLastCompletedMissionMapId(assetId: String): Result<P2MapIdentifier> {

        fetchHistoryForAsset(assetId).apply {
            if (isSuccess) {
                // runCatching turns any exception thrown while finding the last completed mission
                // into a failure Result.
                return kotlin.runCatching { getOrNull()!!.findLastCompleted(assetId) }
            }
            return Result.failure(exceptionOrNull()!!)
        }
    }

}
