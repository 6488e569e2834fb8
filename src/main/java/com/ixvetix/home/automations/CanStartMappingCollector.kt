/*
 * Lets a collector of RobotStatusV2 accept nullable Result values, forwarding only successful
 * payloads.
 */
package com.ixvetix.home.automations

import com.ixvetix.data.maps.datamodels.RobotStatus.RobotStatusV2
import kotlinx.coroutines.flow.FlowCollector

class CanStartMappingCollector(
    private val collector: FlowCollector<RobotStatusV2>
) : FlowCollector<Result<RobotStatusV2>?> {
    override suspend fun emit(value: Result<RobotStatusV2>?) {
        // Null values and failed results are dropped silently rather than rethrown.
        value?.getOrNull()?.let {
            collector.emit(it)
        }
    }
}
