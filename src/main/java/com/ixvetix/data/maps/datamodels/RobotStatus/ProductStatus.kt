/*
 * Carries a product's model name and accessibility identifier, plus optional battery and tank
 * gauge descriptors.
 */
package com.ixvetix.data.maps.datamodels.RobotStatus

data class ProductStatus(
    val productModelName: String,
    val productAccessibilityIdentifier: String,
    val batteryGauge: GaugeDescriptorNative?,
    val tankGauge: GaugeDescriptorNative?
)
