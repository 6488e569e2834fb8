/*
 * Passes on only those mission completion events that belong to the current asset and pass
 * matchMap.
 */
package com.ixvetix.home.spacedetails

import com.ixvetix.primemodels.dataproviders.MissionCompletionEvent

import kotlinx.coroutines.flow.FlowCollector

class MissionEventFilterCollector(
    private val downstream: FlowCollector<MissionCompletionEvent>,
    private val currentAssetId: String,
    private val viewModel: SpaceDetailsAggregateViewModel
) : FlowCollector<MissionCompletionEvent> {
    override suspend fun emit(value: MissionCompletionEvent) {
        // Because of short-circuiting, matchMap runs only for events of the current asset.
        if (value.assetId == currentAssetId && viewModel.matchMap(value)) {
            downstream.emit(value)
        }
    }
}
