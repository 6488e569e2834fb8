/*
 * Forwards each robot status downstream as the readiness value from its trainingReadiness()
 * extension, giving one output per input in the same order.
 */
package com.ixvetix.home.automations

import com.ixvetix.data.maps.datamodels.RobotStatus.RobotStatusV2
import com.ixvetix.primemodels.common.statusresolver.MapCreationReadiness
import com.ixvetix.primemodels.common.statusresolver.trainingReadiness

import kotlinx.coroutines.flow.FlowCollector

/**
 * Pure mapper for map creation readiness FlowCollector.
 */
class MapCreationReadinessMapper(
    private val downstream: FlowCollector<MapCreationReadiness>
) : FlowCollector<RobotStatusV2> {
    override suspend fun emit(value: RobotStatusV2) {
        // Emission suspends until the downstream collector has handled the value.
        downstream.emit(value.trainingReadiness())
    }
}
