/*
 * Cacheable V2 contract exposing only the plain status stream, without the Result-wrapped variant.
 */
package com.ixvetix.home.datarepository

import com.ixvetix.data.maps.datamodels.RobotStatus.RobotStatusV2
import com.ixvetix.home.util.cache.CacheableRepository
import kotlinx.coroutines.flow.Flow

interface RobotStatusV2RepositoryCached : CacheableRepository {
    fun observeRobotStatus(assetId: String): Flow<RobotStatusV2>
}
