/*
 * Exposes a nullable robot status result flow as a Boolean training flow. Each collection goes
 * through a new TrainingStatusCollector, so skipped statuses produce no value.
 */
package com.ixvetix.primemodels.interactor

import com.ixvetix.data.maps.datamodels.RobotStatus.RobotStatusV2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TrainingStatusFlow(
    private val flow: Flow<Result<RobotStatusV2>?>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(
            TrainingStatusCollector(collector = collector)
        )
    }
}
