/*
 * Reduces a flow of optional results to the successful status values, skipping null emissions and
 * failures alike.
 */
package com.ixvetix.primemodels.dataproviders

import com.ixvetix.data.maps.datamodels.RobotStatus.RobotStatusV2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull

internal fun observeStatusTransitions(
    flow: Flow<Result<RobotStatusV2>?>
): Flow<RobotStatusV2> = flow
    .mapNotNull {
        it?.getOrNull()
    }
