/*
 * Wraps a flow of mission status results so that collectors see only successful non-null statuses,
 * filtered through MapNotNullCollector, and nothing upstream runs until collection starts.
 */
package com.ixvetix.primemodels.dataproviders

import com.ixvetix.data.maps.datamodels.mission.ResolvedMissionStatus

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class MapNotNullFlow(
    private val upstream: Flow<Result<ResolvedMissionStatus?>>,
) : Flow<ResolvedMissionStatus> {
    override suspend fun collect(collector: FlowCollector<ResolvedMissionStatus>) {
        upstream.collect(MapNotNullCollector(collector))
    }
}
