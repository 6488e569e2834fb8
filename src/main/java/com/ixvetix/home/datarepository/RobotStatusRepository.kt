/*
 * Declares read-only status streams for one asset (product, robot and dock), each a flow whose
 * values may be null.
 */
package com.ixvetix.home.datarepository

import com.ixvetix.data.maps.datamodels.RobotStatus.ProductStatus
import com.ixvetix.data.maps.datamodels.RobotStatus.RobotStatus

import kotlinx.coroutines.flow.Flow

interface RobotStatusRepository {
    fun observeProductStatus(assetId: String) : Flow<ProductStatus?>
    fun observeRobotStatus(assetId: String) : Flow<RobotStatus?>
    fun observeDockStatus(assetId: String) : Flow<ProductStatus?>
}
