/*
 * Turns a mission history item flow into a cold timeline flow. Each collect subscribes to the
 * upstream again through a new MissionHistoryTimelineCollector.
 */
package com.ixvetix.home.aggregateModel

import com.ixvetix.data.mission.AssetMissionHistoryItem
import com.ixvetix.data.mission.datamodels.GenericTimeline

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@Suppress("FunctionName")
fun MissionHistoryTimelineFlow(
    upstream: Flow<AssetMissionHistoryItem?>,
    aggregateModel: MissionHistoryDetailsAggregateModel,
): Flow<GenericTimeline> {
    return object : Flow<GenericTimeline> {
        override suspend fun collect(collector: FlowCollector<GenericTimeline>) {
            upstream.collect(MissionHistoryTimelineCollector(collector, aggregateModel))
        }
    }
}
