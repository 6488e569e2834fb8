@file:JvmName("StatusResolverKt")

package com.ixvetix.home.robotstatus

import com.ixvetix.primeui.modules.robotcard.components.robotcard.contracts.RobotCardState

/**
 * Exhaustive when, so a new StatusType value fails compilation until it is mapped here.
 * ConditionalReady becomes the ConditionalError card state.
 */
fun StatusType.toState(): RobotCardState = when (this) {
    StatusType.Ready -> RobotCardState.Ready
    StatusType.NoMopAttached -> RobotCardState.NoMopAttached
    StatusType.ConditionalReady -> RobotCardState.ConditionalError
    StatusType.Error -> RobotCardState.Error
}
