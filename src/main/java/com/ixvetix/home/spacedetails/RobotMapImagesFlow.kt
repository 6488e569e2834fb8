/*
 * Maps each asset view value to the robot map images for its sku, looked up through the view
 * model's image provider.
 */
package com.ixvetix.home.spacedetails

import com.ixvetix.data.maps.datamodels.mission.AssetViewData
import com.ixvetix.home.mapEdit.models.RobotMapImages
import com.ixvetix.home.util.robotMapImages
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class RobotMapImagesFlow(
    val originalFlow: Flow<AssetViewData?>,
    val viewModel: SpaceDetailsAggregateViewModel,
) : Flow<RobotMapImages?> {

    override suspend fun collect(collector: FlowCollector<RobotMapImages?>) {
        originalFlow.collect { data ->
            val sku = data?.sku()
            // A null asset or sku skips the lookup, so downstream receives null instead of images.
            val images = if (sku == null) null else {
                viewModel.robotImageProviding.robotMapImages(sku)
            }
            collector.emit(images)
        }
    }
}
