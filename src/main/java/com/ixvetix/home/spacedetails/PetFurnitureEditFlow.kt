/*
 * Turns each asset view value into a flag for whether pet furniture can be edited, with a null
 * asset giving false.
 */
package com.ixvetix.home.spacedetails

import com.ixvetix.data.maps.datamodels.mission.AssetViewData
import com.ixvetix.home.mapEdit.AssetMapEditCapabilities
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class PetFurnitureEditFlow(
    val originalFlow: Flow<AssetViewData?>,
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // One flag is emitted per upstream value, in the same order.
        originalFlow.collect { data ->
            val petFurnitureEdit = if (data == null) false else AssetMapEditCapabilities(data, false).petFurnitureEdit()
            collector.emit(petFurnitureEdit)
        }
    }
}
