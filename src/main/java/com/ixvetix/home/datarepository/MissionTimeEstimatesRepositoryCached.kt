/*
 * Cacheable variant of the time estimates contract. It has no screen parameter, so callers cannot
 * tag requests with a screen name.
 */
package com.ixvetix.home.datarepository

import com.ixvetix.data.maps.datamodels.mission.TimeEstimateAreasInfo
import com.ixvetix.home.util.cache.CacheableRepository
import java.util.ArrayList

interface MissionTimeEstimatesRepositoryCached : CacheableRepository {
    suspend fun fetchTimeEstimatesWithAreasForAsset(
        assetId: String,
        mapId: String,
        commandDefRegions: ArrayList<String>,
    ): Result<List<TimeEstimateAreasInfo>>
}
