/*
 * Re-exposes an asset-pair flow without the pairs whose list is empty, leaving the check to
 * NonEmptyAssetsFilterCollector on each collection.
 */
package com.ixvetix.home.automations

import com.ixvetix.data.maps.datamodels.mission.AssetViewData

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Pure flow combinator that filters out empty asset lists.
 */
class NonEmptyAssetsFilterFlow(
    private val upstream: Flow<Pair<Long, List<AssetViewData>>>,
) : Flow<Pair<Long, List<AssetViewData>>> {
    override suspend fun collect(collector: FlowCollector<Pair<Long, List<AssetViewData>>>) {
        // Pairs with empty lists are dropped, not replaced.
        upstream.collect(NonEmptyAssetsFilterCollector(collector))
    }
}
