/*
 * Maps each robot status from the wrapped flow to whether canMopOnly holds, delegating all
 * collection to that mapped flow.
 */
package com.ixvetix.home.spacedetails

import com.ixvetix.data.maps.datamodels.RobotStatus.RobotStatusV2
import com.ixvetix.primemodels.common.statusresolver.canMopOnly
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

private class CanMopOnlyFlow(
    private val originalFlow: Flow<RobotStatusV2>,
) : Flow<Boolean> by originalFlow.map({ it.canMopOnly() })
