package com.ixvetix.home.spacedetails

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

private class MissionResultAwaitingTransform(val viewModel: SpaceDetailsAggregateViewModel) : suspend FlowCollector<Boolean>.(String) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Boolean>, it: String) {
        // Forwards every awaiting-state value for the given string, suspending until that flow
        // completes.
        collector.emitAll(viewModel.missionCompletionTracker.missionResultAwaitingState(it))
    }
}
