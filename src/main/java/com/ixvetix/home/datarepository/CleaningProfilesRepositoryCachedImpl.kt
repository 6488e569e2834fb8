/*
 * Serves cleaning profiles for one asset and map as a flow backed by a keyed cache. Each
 * collection runs the fetch inside coalesced, under a key built from the method name and both ids.
 * The flow then goes through cachedSuccess with that same key and a cache-and-call strategy that
 * expires after ten minutes. cleanup removes every cache entry under this repository's prefix.
 */
package com.ixvetix.home.datarepository

import com.ixvetix.data.restservices.cleaningprofiles.datamodels.CleaningProfile
import com.ixvetix.data.restservices.cleaningprofiles.repository.interfaces.CleaningProfilesFetching
import com.ixvetix.home.util.cache.CacheManager
import com.ixvetix.home.util.cache.CacheStrategy
import com.ixvetix.home.util.cache.cachedSuccess
import com.ixvetix.home.util.cache.coalesced
import javax.inject.Inject
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow

class CleaningProfilesRepositoryCachedImpl @Inject constructor(
    private val impl: CleaningProfilesFetching,
) : CleaningProfilesRepositoryCached {
    override val keyPrefix: String = "CleaningProfilesRepository"
    private val defaultCacheFlowStrategy = CacheStrategy.CacheAndCall(CACHE_EXPIRY_DURATION)

    /**
     * Collecting the flow runs the suspend block once and emits its single Result.
     */
    override fun fetchCleaningProfiles(assetId: String, mapId: String): Flow<Result<List<CleaningProfile>>> = suspend {
        val key = keyOf("fetchCleaningProfiles", assetId, mapId)
        coalesced(key) {
            impl.fetchCleaningProfiles(assetId, mapId)
        }
    }.asFlow().cachedSuccess(
        keyOf("fetchCleaningProfiles", assetId, mapId),
        defaultCacheFlowStrategy,
    )

    override suspend fun cleanup() {
        CacheManager.removeByPrefix(keyPrefix)
    }

    companion object {
        private val CACHE_EXPIRY_DURATION = 10.minutes
    }
}
