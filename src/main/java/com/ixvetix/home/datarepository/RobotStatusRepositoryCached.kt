/*
 * Repeats the three status-stream signatures of RobotStatusRepository but extends
 * CacheableRepository instead, so implementations also take on that interface's contract.
 */
package com.ixvetix.home.datarepository

import com.ixvetix.data.maps.datamodels.RobotStatus.ProductStatus
import com.ixvetix.data.maps.datamodels.RobotStatus.RobotStatus
import com.ixvetix.home.util.cache.CacheableRepository

import kotlinx.coroutines.flow.Flow

interface RobotStatusRepositoryCached : CacheableRepository {

    fun observeProductStatus(assetId: String): Flow<ProductStatus?>

    fun observeRobotStatus(assetId: String): Flow<RobotStatus?>

    fun observeDockStatus(assetId: String): Flow<ProductStatus?>
}
