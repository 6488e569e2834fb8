package com.ixvetix.home.datarepository

import com.ixvetix.data.maps.datamodels.SmartClean.CleanScore
import com.ixvetix.home.util.cache.CacheableRepository
import kotlinx.coroutines.flow.Flow

/**
 * Takes a single map id, where SmartCleanRepository takes a list.
 */
interface SmartCleanRepositoryCached : CacheableRepository {
    // Clean score for the given map, delivered as a flow
    fun fetchCleanScoreDataForMap(mapId: String): Flow<Result<CleanScore>>
}
