/*
 * Reduces a stream of optional status results to the values inside the successful ones.
 */
package com.ixvetix.home.spacedetails

import com.ixvetix.data.maps.datamodels.RobotStatus.RobotStatusV2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RobotStatusV2Flow(
    private val upstream: Flow<Result<RobotStatusV2>?>,
): Flow<RobotStatusV2> {

    override suspend fun collect(collector: FlowCollector<RobotStatusV2>) {
        upstream.collect { statusResult ->
            val status = statusResult?.getOrNull()
            // Null items and failed results are dropped silently, so an upstream failure produces
            // no emission rather than an exception.
            if (status != null) {
                collector.emit(status)
            }
        }
    }
}
