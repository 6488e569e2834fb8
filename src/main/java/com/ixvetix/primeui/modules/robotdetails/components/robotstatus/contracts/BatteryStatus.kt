package com.ixvetix.primeui.modules.robotdetails.components.robotstatus.contracts

/**
 * Represents the status of a battery.
 *
 * @param batteryIsCharging Whether the battery is currently charging.
 * @param batteryLevel The battery level.
 */
data class BatteryStatus(
    val batteryIsCharging: Boolean = false,
    val batteryLevel: Int = 0,
)
