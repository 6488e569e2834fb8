/*
 * Converts a product status view state and its optional battery and tank gauges into the native
 * RobotStatus models. ProductStatus conversion calls the gauge converter once for each gauge that
 * is present.
 */
package com.ixvetix.home.data

import com.ixvetix.core.GaugeDescriptor
import com.ixvetix.core.ProductStatusComponentViewState
import com.ixvetix.data.maps.datamodels.RobotStatus.GaugeDescriptorNative
import com.ixvetix.data.maps.datamodels.RobotStatus.ProductStatus

/**
 * Copies all five gauge fields unchanged.
 */
fun GaugeDescriptor.transformGaugeDescriptor(): GaugeDescriptorNative {
    return GaugeDescriptorNative(
        level = this.level,
        icon = this.icon,
        accessibilityIdentifier = this.accessibilityIdentifier,
        accessibilityDescription = this.accessibilityDescription,
        isCharging = this.isCharging
    )
}

/**
 * A null batteryGauge or tankGauge stays null through the safe call. Only gauges that are present
 * get converted.
 */
fun ProductStatusComponentViewState.transformProductStatusComponentViewState(): ProductStatus {
    return ProductStatus(
        productModelName = productModelName,
        productAccessibilityIdentifier = productAccessibilityIdentifier,
        batteryGauge = batteryGauge?.transformGaugeDescriptor(),
        tankGauge = tankGauge?.transformGaugeDescriptor()
    )
}
