/*
 * Turns each upstream asset view value into a Boolean for whether pet furniture can be edited, and
 * forwards it to the downstream collector.
 */
package com.ixvetix.home.aggregateModel

import com.ixvetix.data.maps.datamodels.mission.AssetViewData
import com.ixvetix.home.mapEdit.AssetMapEditCapabilities
import kotlinx.coroutines.flow.FlowCollector

internal class PetFurnitureEditCollector(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<AssetViewData?> {
    override suspend fun emit(value: AssetViewData?) {
        // A null asset emits false instead of being dropped, so every input yields one output.
        downstream.emit(
            value?.let { AssetMapEditCapabilities(it, false).petFurnitureEdit() }
                ?: false
        )
    }
}
