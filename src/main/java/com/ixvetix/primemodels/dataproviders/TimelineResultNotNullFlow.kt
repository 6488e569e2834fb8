/*
 * Turns a flow of timeline Results into a flow of timelines. Each collection reads the upstream
 * through TimelineResultNotNullCollector, which discards failures and nulls.
 */
package com.ixvetix.primemodels.dataproviders

import com.ixvetix.data.mission.datamodels.GenericTimeline

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class TimelineResultNotNullFlow(private val upstream: Flow<Result<GenericTimeline?>>) : Flow<GenericTimeline> {
    override suspend fun collect(collector: FlowCollector<GenericTimeline>) {
        upstream.collect(TimelineResultNotNullCollector(collector))
    }
}
