/*
 * Gauge display data: level, icon, accessibility identifier and text, and charging flag.
 */
package com.ixvetix.data.maps.datamodels.RobotStatus

data class GaugeDescriptorNative(
    val level: Short,
    val icon: String,
    val accessibilityIdentifier: String,
    val accessibilityDescription: String,
    val isCharging: Boolean,
)
