/*
 * Reduces each robot-status result to whether map editing is allowed, emitting that Boolean
 * downstream.
 */
package com.ixvetix.home.spacedetails

import com.ixvetix.data.maps.datamodels.RobotStatus.RobotStatusV2
import com.ixvetix.primemodels.common.statusresolver.canMapEdit

import kotlinx.coroutines.flow.FlowCollector

class CanEditMapCollector(private val downstream: FlowCollector<Boolean>) : FlowCollector<Result<RobotStatusV2>?> {
    override suspend fun emit(value: Result<RobotStatusV2>?) {
        // A null value or a failed Result emits false.
        downstream.emit(value?.getOrNull()?.canMapEdit() == true)
    }
}
