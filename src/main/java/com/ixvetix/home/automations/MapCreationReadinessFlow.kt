/*
 * Wraps a robot-status flow so that collecting it subscribes upstream and re-emits every status as
 * its MapCreationReadiness, computed by MapCreationReadinessMapper.
 */
package com.ixvetix.home.automations

import com.ixvetix.data.maps.datamodels.RobotStatus.RobotStatusV2
import com.ixvetix.primemodels.common.statusresolver.MapCreationReadiness

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Pure flow combinator that transforms robot status into map creation readiness.
 */
class MapCreationReadinessFlow(
    private val upstream: Flow<RobotStatusV2>
) : Flow<MapCreationReadiness> {
    override suspend fun collect(collector: FlowCollector<MapCreationReadiness>) {
        // A new mapper wraps each downstream collector, and upstream is subscribed only when this
        // flow is collected.
        upstream.collect(MapCreationReadinessMapper(collector))
    }
}
