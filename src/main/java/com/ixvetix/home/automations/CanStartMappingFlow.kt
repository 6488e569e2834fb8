/*
 * Presents a flow of nullable Result statuses as a plain RobotStatusV2 flow. Each collect call
 * runs upstream through CanStartMappingCollector, so only successes arrive.
 */
package com.ixvetix.home.automations

import com.ixvetix.data.maps.datamodels.RobotStatus.RobotStatusV2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CanStartMappingFlow(
    private val upstream: Flow<Result<RobotStatusV2>?>
) : Flow<RobotStatusV2> {
    override suspend fun collect(collector: FlowCollector<RobotStatusV2>) {
        upstream.collect(CanStartMappingCollector(collector))
    }
}
