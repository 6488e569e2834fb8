package com.ixvetix.primeui.modules.robotdetails.components.robotstatus.contracts

/**
 * Represents the parameters for robot status.
 *
 * @param assetId The asset ID of the robot.
 */
data class RobotStatusParams(
    val assetId: String,
)
