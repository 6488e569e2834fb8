/*
 * Wraps a mission completion flow so collectors get only events for one asset that matchMap
 * accepts.
 */
package com.ixvetix.home.spacedetails

import com.ixvetix.primemodels.dataproviders.MissionCompletionEvent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MissionEventFilterFlow(
    private val source: Flow<MissionCompletionEvent>,
    private val currentAssetId: String,
    private val viewModel: SpaceDetailsAggregateViewModel
) : Flow<MissionCompletionEvent> {
    override suspend fun collect(collector: FlowCollector<MissionCompletionEvent>) {
        // Each collect call subscribes to the source anew with a fresh filter.
        source.collect(MissionEventFilterCollector(collector, currentAssetId, viewModel))
    }
}
