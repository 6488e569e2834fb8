/*
 * Holds mutable battery, error and status values for a product card; only status has no default.
 */
package com.ixvetix.primemodels.common.statusresolver

import com.ixvetix.data.maps.datamodels.RobotStatus.RobotStatusV2

data class ProductCardStatus(
    var batteryIsCharging: Boolean = false,
    var batteryLevel: Int = 0,
    var errors: List<RobotStatusV2.RobotError>? = null,
    var status: String
)
