/*
 * Forwards only successful non-null timelines from a Result stream to the wrapped collector.
 * Failed Results and null timelines are dropped.
 */
package com.ixvetix.primemodels.dataproviders

import com.ixvetix.data.mission.datamodels.GenericTimeline

import kotlinx.coroutines.flow.FlowCollector

internal class TimelineResultNotNullCollector(private val collector: FlowCollector<GenericTimeline>) :
    FlowCollector<Result<GenericTimeline?>> {
    override suspend fun emit(value: Result<GenericTimeline?>) {
        value.getOrNull()?.let { collector.emit(it) }
    }
}
