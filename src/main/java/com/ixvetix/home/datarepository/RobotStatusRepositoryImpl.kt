/*
 * Adapts platform status sources into the data-model types: RobotStatusReducer feeds robot status,
 * and one ProductStatus instance feeds both product and dock status. Robot status descriptors are
 * transformed one to one. Product and dock descriptors with no component view state are dropped,
 * so those flows emit only transformed states.
 */
package com.ixvetix.home.datarepository

import com.ixvetix.core.platform.nativewrappers.platform.ProductStatus
import com.ixvetix.core.platform.nativewrappers.platform.RobotStatusReducer
import com.ixvetix.data.maps.datamodels.RobotStatus.RobotStatus
import com.ixvetix.home.data.transformProductStatusComponentViewState
import com.ixvetix.home.data.transformStatusContentDescriptor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import javax.inject.Inject

class RobotStatusRepositoryImpl @Inject constructor() :
    RobotStatusRepository {
    private val robotStatusReducer = RobotStatusReducer()
    /**
     * This ProductStatus is the imported platform class; the data-model type of the same name is
     * written fully qualified in the return types to avoid the clash.
     */
    private val productStatus = ProductStatus()

    /**
     * Every descriptor maps to exactly one RobotStatus, with no filtering.
     */
    override fun observeRobotStatus(assetId: String): Flow<RobotStatus> =
        robotStatusReducer.observeRobotStatus(assetId).map { statusContentDescriptor ->
            statusContentDescriptor.transformStatusContentDescriptor()
        }

    // Results without a component view state are skipped
    override fun observeProductStatus(assetId: String): Flow<com.ixvetix.data.maps.datamodels.RobotStatus.ProductStatus> =
        productStatus.observeRobotStatusDescriptor(assetId).mapNotNull { productStatus ->
            productStatus.productStatusComponentViewState?.let { statusComponent ->
                statusComponent.transformProductStatusComponentViewState(
                )
            }
        }

    /**
     * Same filtering as observeProductStatus, fed by the dock descriptor stream; a descriptor
     * whose productStatusComponentViewState is null emits nothing.
     */
    override fun observeDockStatus(assetId: String): Flow<com.ixvetix.data.maps.datamodels.RobotStatus.ProductStatus> =
        productStatus.observeDockStatusDescriptor(assetId).mapNotNull { productStatus ->
            productStatus.productStatusComponentViewState?.let { statusComponent ->
                statusComponent.transformProductStatusComponentViewState(
                )
            }
        }
}
