/*
 * Wraps an AssetRepository so that each of its reads goes through a cache layer. Streaming reads
 * are piped through cached. One-shot suspend reads are first turned into single-emission flows and
 * then piped through cachedSuccess. Each call builds its key with keyOf from the method name, plus
 * the asset id where there is one, and all calls share one ten-minute CacheAndCall strategy.
 * cleanup hands keyPrefix to CacheManager.
 */
package com.ixvetix.home.datarepository

import com.ixvetix.data.maps.datamodels.mission.AssetViewData
import com.ixvetix.home.util.cache.CacheManager
import com.ixvetix.home.util.cache.CacheStrategy
import com.ixvetix.home.util.cache.cached
import com.ixvetix.home.util.cache.cachedSuccess
import javax.inject.Inject
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow

class AssetRepositoryCachedImpl @Inject constructor(val assetRepository: AssetRepository) :
    AssetRepositoryCached {
    override val keyPrefix: String = "assetrepository"

    /**
     * All six methods reuse this one strategy instance, so changing the duration here changes it
     * for every key.
     */
    private val defaultCacheFlowStrategy = CacheStrategy.CacheAndCall(10.minutes)

    override fun observeAssetName(assetId: String): Flow<String?> {
        return assetRepository.observeAssetName(assetId).cached(
            key = keyOf("observeAssetName", assetId),
            cacheStrategy = defaultCacheFlowStrategy
        )
    }

    override fun fetchViewDataForAsset(assetId: String): Flow<Result<AssetViewData>> {
        // asFlow on a suspend lambda gives a cold flow that runs the repository call again on each
        // collection and emits its single result.
        return suspend { assetRepository.fetchViewDataForAsset(assetId) }.asFlow()
            .cachedSuccess(
                key = keyOf("fetchViewDataForAsset", assetId),
                cacheStrategy = defaultCacheFlowStrategy
            )
    }

    override fun fetchViewDataForAlienAssets(): Flow<Result<List<AssetViewData>>> {
        return suspend { assetRepository.fetchViewDataForAlienAssets() }.asFlow()
            .cachedSuccess(
                key = keyOf("fetchViewDataForAlienAssets"),
                cacheStrategy = defaultCacheFlowStrategy
            )
    }

    override fun fetchViewDataForAvailableAssets(): Flow<Result<List<AssetViewData>>> {
        return suspend { assetRepository.fetchViewDataForAvailableAssets() }.asFlow()
            .cachedSuccess(
                key = keyOf("fetchViewDataForAvailableAssets"),
                cacheStrategy = defaultCacheFlowStrategy
            )
    }

    override fun fetchViewDataForActiveAsset(): Flow<Result<AssetViewData>> {
        return suspend { assetRepository.fetchViewDataForActiveAsset() }.asFlow()
            .cachedSuccess(
                key = keyOf("fetchViewDataForActiveAsset"),
                cacheStrategy = defaultCacheFlowStrategy
            )
    }

    override fun observeActiveAssets(): Flow<List<String>> {
        return assetRepository.observeActiveAssets().cached(
            key = keyOf("observeActiveAssets"),
            cacheStrategy = defaultCacheFlowStrategy
        )
    }

    /**
     * Removal goes by keyPrefix alone, with no list of asset ids, so one call covers whatever
     * CacheManager holds under that prefix.
     */
    override suspend fun cleanup() {
        CacheManager.removeByPrefix(keyPrefix)
    }
}
