package com.ixvetix.home.robotstatus

import com.ixvetix.primeui.modules.robotdetails.components.robotstatus.contracts.BatteryStatus

/**
 * [status] a textual representation of the robot status
 * [longStatus] a detailed status message that describe current flow
 * [detailedStatus] related to recovering flows.
 * [type] indicates the state of the robot.
 * [batteryStatus] battery state of the robot.
 */
data class RobotStatus(
    val status: String = "",
    val longStatus: String,
    val detailedStatus: String? = null,
    val type: StatusType = StatusType.Ready,
    val batteryStatus: BatteryStatus
)
