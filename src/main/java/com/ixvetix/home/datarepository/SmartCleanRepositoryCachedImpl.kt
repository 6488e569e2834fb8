/*
 * Exposes the clean score of one map as a flow that runs the wrapped repository call through the
 * shared cache helpers under a ten-minute cache-and-call strategy, and clears this repository's
 * cache entries on cleanup.
 */
package com.ixvetix.home.datarepository

import com.ixvetix.data.maps.datamodels.SmartClean.CleanScore
import com.ixvetix.home.util.cache.CacheManager
import com.ixvetix.home.util.cache.CacheStrategy
import com.ixvetix.home.util.cache.cachedSuccess
import com.ixvetix.home.util.cache.coalesced

import javax.inject.Inject

import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow

class SmartCleanRepositoryCachedImpl @Inject constructor(
    private val smartCleanRepository: SmartCleanRepository
) : SmartCleanRepositoryCached {

    override val keyPrefix: String = "smartcleanrepository"

    /**
     * Created once per instance and shared by every call, so all map ids use the same ten-minute
     * duration.
     */
    val defaultCacheFlowStrategy =
        CacheStrategy.CacheAndCall(10.toDuration(DurationUnit.MINUTES))

    override fun fetchCleanScoreDataForMap(mapId: String): Flow<Result<CleanScore>> =
        suspend {
            // The same key is passed to coalesced and cachedSuccess, so both act on one entry per
            // map id; asFlow runs this suspend block only when the flow is collected.
            coalesced(keyOf("fetchCleanScoreDataForMap", mapId)) {
                // The single id is wrapped in a one-item list because the wrapped repository takes
                // a list of map ids.
                smartCleanRepository.fetchCleanScoreDataForMap(listOf(mapId))
            }
        }.asFlow().cachedSuccess(
        keyOf("fetchCleanScoreDataForMap", mapId),
        defaultCacheFlowStrategy
    )

    override suspend fun cleanup() {
        // Removes only entries stored under keyPrefix.
        CacheManager.removeByPrefix(keyPrefix)
    }
}
