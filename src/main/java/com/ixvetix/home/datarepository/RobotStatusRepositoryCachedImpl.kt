/*
 * Wraps a RobotStatusRepository so each of its three status streams passes through the cached flow
 * helper, keyed by method name plus asset id. All three share one CacheAndCall strategy with a
 * ten-minute duration, and cleanup hands keyPrefix to CacheManager.removeByPrefix to drop this
 * repository's entries.
 */
package com.ixvetix.home.datarepository

import com.ixvetix.data.maps.datamodels.RobotStatus.ProductStatus
import com.ixvetix.data.maps.datamodels.RobotStatus.RobotStatus
import com.ixvetix.home.util.cache.CacheManager
import com.ixvetix.home.util.cache.CacheStrategy
import com.ixvetix.home.util.cache.cached
import kotlinx.coroutines.flow.Flow
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import javax.inject.Inject

class RobotStatusRepositoryCachedImpl @Inject constructor(private val robotStatusRepository: RobotStatusRepository) :
    RobotStatusRepositoryCached {

    /**
     * Passed to CacheManager.removeByPrefix in cleanup, so changing it changes which cache entries
     * cleanup targets.
     */
    override val keyPrefix: String = "robotstatusrepository"

    /**
     * One strategy instance is shared by all three observers; 10 with DurationUnit.MINUTES gives a
     * ten-minute duration.
     */
    private val defaultCacheFlowStrategy =
        CacheStrategy.CacheAndCall(10.toDuration(DurationUnit.MINUTES))

    override fun observeRobotStatus(assetId: String): Flow<RobotStatus?> {
        return robotStatusRepository.observeRobotStatus(assetId).cached(
            key = keyOf("observeRobotStatus", assetId),
            cacheStrategy = defaultCacheFlowStrategy
        )
    }

    override fun observeProductStatus(assetId: String): Flow<ProductStatus?> {
        return robotStatusRepository.observeProductStatus(assetId).cached(
            key = keyOf("observeProductStatus", assetId),
            cacheStrategy = defaultCacheFlowStrategy
        )
    }

    override fun observeDockStatus(assetId: String): Flow<ProductStatus?> {
        return robotStatusRepository.observeDockStatus(assetId).cached(
            key = keyOf("observeDockStatus", assetId),
            cacheStrategy = defaultCacheFlowStrategy
        )
    }

    /**
     * Suspends while the cache manager removes entries, so call it from a coroutine.
     */
    override suspend fun cleanup() {
        CacheManager.removeByPrefix(keyPrefix)
    }
}
