/*
 * Streams schedule-fetch results for every asset in a pair's list into a collector supplied by the
 * caller, through the aggregate model.
 */
package com.ixvetix.home.automations

import com.ixvetix.data.maps.datamodels.mission.AssetViewData

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * Fetches schedules for all robots.
 */
class ScheduleFetcher(private val model: AutomationsViewModel) {
    suspend operator fun invoke(
        collector: FlowCollector<Result<List<ScheduleUiState>>>,
        pair: Pair<Long, List<AssetViewData>>
    ) {
        // emitAll suspends until the fetch flow completes, and the pair's Long is not used.
        collector.emitAll(
            model.automationsAggregateModel.fetchScheduleForAllRobots(pair.second)
        )
    }
}
