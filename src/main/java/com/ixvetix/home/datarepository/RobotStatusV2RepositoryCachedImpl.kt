/*
 * Puts the robot status flow for an asset, taken from RobotStatusV2Repository, through the shared
 * cache layer. Cache keys come from the method name and asset id, and cleanup clears them from
 * CacheManager by keyPrefix.
 */
package com.ixvetix.home.datarepository

import com.ixvetix.data.maps.datamodels.RobotStatus.RobotStatusV2
import com.ixvetix.home.util.cache.CacheManager
import com.ixvetix.home.util.cache.CacheStrategy
import com.ixvetix.home.util.cache.cached
import javax.inject.Inject
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.flow.Flow

class RobotStatusV2RepositoryCachedImpl @Inject constructor(
    private val robotStatusV2Repository: RobotStatusV2Repository
) : RobotStatusV2RepositoryCached {

    override val keyPrefix: String = "robotstatusv2repository"

    /**
     * One strategy instance with a ten-minute duration is shared by every observeRobotStatus call.
     */
    private val defaultCacheFlowStrategy = CacheStrategy.CacheAndCall(10.toDuration(DurationUnit.MINUTES))

    override fun observeRobotStatus(assetId: String): Flow<RobotStatusV2> =
        robotStatusV2Repository.observeRobotStatus(assetId).cached(
            keyOf("observeRobotStatus", assetId),
            defaultCacheFlowStrategy
        )

    override suspend fun cleanup() {
        // This clears this repository's entries only if keyOf puts keyPrefix at the start of each
        // key.
        CacheManager.removeByPrefix(keyPrefix)
    }
}
