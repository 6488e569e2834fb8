/*
 * Declares a cleaning-profile fetch, keyed by asset and map, whose results arrive as a cacheable
 * flow.
 */
package com.ixvetix.home.datarepository

import com.ixvetix.data.restservices.cleaningprofiles.datamodels.CleaningProfile
import com.ixvetix.home.util.cache.CacheableRepository
import kotlinx.coroutines.flow.Flow

interface CleaningProfilesRepositoryCached : CacheableRepository {
    fun fetchCleaningProfiles(assetId: String, mapId: String): Flow<Result<List<CleaningProfile>>>
}
