/*
 * Adapts a GenericTimeline collector so it accepts Result values, so a failed item is skipped and
 * later items still reach the downstream collector.
 */
package com.ixvetix.primemodels.dataproviders

import com.ixvetix.data.mission.datamodels.GenericTimeline
import kotlin.Result
import kotlinx.coroutines.flow.FlowCollector

class LiveMapGenericTimelineCollector(val downstream: FlowCollector<GenericTimeline>): FlowCollector<Result<GenericTimeline>> {
    override suspend fun emit(value: Result<GenericTimeline>) {
        // Only successful results are passed on; failures are dropped.
        value.getOrNull()?.run {
            downstream.emit(this)
        }
    }
}
