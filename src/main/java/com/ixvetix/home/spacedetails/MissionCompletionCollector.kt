/*
 * Receives mission completion events, logs each one, then hands it to the view model for handling.
 */
package com.ixvetix.home.spacedetails

import com.ixvetix.primemodels.common.primelogger
import com.ixvetix.primemodels.dataproviders.MissionCompletionEvent

import kotlinx.coroutines.flow.FlowCollector

class MissionCompletionCollector(private val viewModel: SpaceDetailsAggregateViewModel) : FlowCollector<MissionCompletionEvent> {
    override suspend fun emit(value: MissionCompletionEvent) {
        log("Mission completion event received: $value")
        viewModel.handleMissionCompletion(value)
    }
}

/**
 * Nothing is logged when primelogger is null.
 */
private fun log(message: String) = primelogger?.d("MissionCompletionCollector", message)
