package com.ixvetix.home.robotstatus

import com.ixvetix.data.maps.datamodels.RobotStatus.RobotStatusV2
import com.ixvetix.primeui.modules.robotcard.components.robotcard.contracts.RobotCardState

/**
 * The status resolver interface represents the logic required to resolve a [RobotStatusV2]
 * into a [RobotStatus] which can be used by the ui to represent it.
 *
 */
interface StatusResolver {
    /**
     * componentName selects which text variant is returned and is passed on for error lookups.
     */
    suspend fun getRobotStatus(
        assetId: String?,
        status: RobotStatusV2,
        componentName: String?,
    ): RobotStatus

    /**
     * Values for componentName. In the default resolver, only MIDJOB_STATUS_COMPONENT_NAME changes
     * the chosen text.
     */
    companion object {
        const val ROBOT_CARD_COMPONENT_NAME = "robot_card"
        const val MIDJOB_STATUS_COMPONENT_NAME = "midjob_status_card"
    }
}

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
