/*
 * Reduces each robot status result to whether the robot is in a training mission. Null values and
 * failed results emit nothing, so downstream sees only known answers.
 */
package com.ixvetix.primemodels.interactor

import com.ixvetix.data.maps.datamodels.RobotStatus.RobotStatusV2
import com.ixvetix.data.maps.datamodels.RobotStatus.isInTrainingMission

import kotlinx.coroutines.flow.FlowCollector

class TrainingStatusCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<Result<RobotStatusV2>?> {
    override suspend fun emit(value: Result<RobotStatusV2>?) {
        value?.getOrNull()?.isInTrainingMission()?.let { isTraining ->
            collector.emit(isTraining)
        }
    }
}
