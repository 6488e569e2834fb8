package com.ixvetix.home.spacedetails

import com.ixvetix.primemodels.dataproviders.MissionResultAwaitingState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class MissionResultAwaitingTransform(val viewModel: SpaceDetailsAggregateViewModel) : suspend (FlowCollector<MissionResultAwaitingState>, String) -> Unit {
    override suspend fun invoke(collector: FlowCollector<MissionResultAwaitingState>, assetId: String) {
        // Forwards every awaiting-state value for the given asset, suspending until that flow
        // completes.
        collector.emitAll(viewModel.missionCompletionTracker.missionResultAwaitingState(assetId))
    }
}
