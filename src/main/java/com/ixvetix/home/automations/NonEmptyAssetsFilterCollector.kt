package com.ixvetix.home.automations

import com.ixvetix.data.maps.datamodels.mission.AssetViewData

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that only emits non-empty asset lists downstream.
 * Pure filtering logic - no side effects.
 */
class NonEmptyAssetsFilterCollector(
    private val downstream: FlowCollector<Pair<Long, List<AssetViewData>>>,
) : FlowCollector<Pair<Long, List<AssetViewData>>> {
    override suspend fun emit(value: Pair<Long, List<AssetViewData>>) {
        // Empty lists are dropped without notice; the Long in the pair plays no part in filtering.
        if (value.second.isNotEmpty()) {
            downstream.emit(value)
        }
    }
}
