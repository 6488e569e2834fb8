/*
 * A Boolean flow that, each time it is collected, collects the asset source through
 * PetFurnitureEditCollector; no work starts before collection.
 */
package com.ixvetix.home.aggregateModel

import com.ixvetix.data.maps.datamodels.mission.AssetViewData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class PetFurnitureEditFlow(
    private val source: Flow<AssetViewData?>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(PetFurnitureEditCollector(collector))
    }
}
