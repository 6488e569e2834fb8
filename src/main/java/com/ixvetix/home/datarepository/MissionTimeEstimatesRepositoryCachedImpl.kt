/*
 * Wraps the uncached time estimates repository with a cache keyed by method name, asset, map and
 * regions. All keys share keyPrefix, so cleanup can clear every entry at once.
 */
package com.ixvetix.home.datarepository

import com.ixvetix.data.maps.datamodels.mission.TimeEstimateAreasInfo
import com.ixvetix.home.util.cache.CacheManager
import com.ixvetix.home.util.cache.CacheStrategy
import com.ixvetix.home.util.cache.cachedSuccess
import java.util.ArrayList
import javax.inject.Inject
import kotlin.time.Duration.Companion.minutes

/**
 * Implementation of cached mission time estimates repository.
 */
class MissionTimeEstimatesRepositoryCachedImpl @Inject constructor(
    private val repository: MissionTimeEstimatesRepository,
) : MissionTimeEstimatesRepositoryCached {
    override val keyPrefix = "MissionTimeEstimatesRepository"
    /**
     * Strategy handed to cachedSuccess with a ten-minute duration.
     */
    private val firstResult = CacheStrategy.CacheOrCall(10.minutes)

    override suspend fun fetchTimeEstimatesWithAreasForAsset(
        assetId: String,
        mapId: String,
        commandDefRegions: ArrayList<String>,
    ): Result<List<TimeEstimateAreasInfo>> = cachedSuccess(keyOf(
        "fetchTimeEstimatesWithAreasForAsset",
        assetId,
        mapId,
        commandDefRegions.joinToString(),
    ), firstResult) {
        // Screen is not passed through, so the wrapped call uses its null default.
        repository.fetchTimeEstimatesWithAreasForAsset(assetId, mapId, commandDefRegions)
    }

    /**
     * Removes every cache entry whose key begins with keyPrefix.
     */
    override suspend fun cleanup() = CacheManager.removeByPrefix(keyPrefix)
}
