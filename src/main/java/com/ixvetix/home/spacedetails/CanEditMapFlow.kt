/*
 * Wraps a robot-status flow as a Boolean flow of map-edit permission, routing each source value
 * through a CanEditMapCollector.
 */
package com.ixvetix.home.spacedetails

import com.ixvetix.data.maps.datamodels.RobotStatus.RobotStatusV2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CanEditMapFlow(private val source: Flow<Result<RobotStatusV2>?>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(CanEditMapCollector(collector))
    }
}
