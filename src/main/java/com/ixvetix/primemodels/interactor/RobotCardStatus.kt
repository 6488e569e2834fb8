/*
 * Mutable card state pairing a robot's battery charge details with its RobotStatus.
 */
package com.ixvetix.primemodels.interactor

import com.ixvetix.home.robotstatus.RobotStatus

data class RobotCardStatus(
    var batteryIsCharging: Boolean = false,
    var batteryLevel: Int = 0,
    var status: RobotStatus
)
