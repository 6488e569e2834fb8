/*
 * Turns a flow of Result-wrapped GenericTimeline values into a flow of bare values, dropping
 * failures through LiveMapGenericTimelineCollector.
 */
package com.ixvetix.primemodels.dataproviders

import com.ixvetix.data.mission.datamodels.GenericTimeline
import kotlin.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LiveMapGenericTimelineFlow(val upstream: Flow<Result<GenericTimeline>>): Flow<GenericTimeline> {
    override suspend fun collect(collector: FlowCollector<GenericTimeline>) {
        // Each collect call starts its own upstream collection with a new wrapper around the
        // caller's collector.
        upstream.collect(
            LiveMapGenericTimelineCollector(collector)
        )
    }
}
