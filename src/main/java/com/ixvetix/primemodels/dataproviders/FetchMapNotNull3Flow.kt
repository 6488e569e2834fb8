package com.ixvetix.primemodels.dataproviders

import com.ixvetix.data.mission.datamodels.GenericTimeline

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class FetchMapNotNull3Flow(private val upstream: Flow<Result<GenericTimeline?>>) : Flow<GenericTimeline> {
    override suspend fun collect(collector: FlowCollector<GenericTimeline>) {
        // Every collect re-collects upstream; failures and nulls never reach the collector.
        upstream.collect(FetchMapNotNull3Collector(collector))
    }
}
