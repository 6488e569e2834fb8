package com.ixvetix.primemodels.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combineTransform

internal class CombinedAssetResultsFlow(
    private val flows: Array<Flow<AssetResult>>,
) : Flow<List<AssetResult>> {
    // Emits the latest result of every asset flow together as one list.
    override suspend fun collect(collector: FlowCollector<List<AssetResult>>) {
        // Nothing is emitted until every asset flow has emitted at least once; after that, any
        // asset's update re-emits the whole list.
        combineTransform(*flows) { emit(it.asList()) }.collect(collector)
    }
}
