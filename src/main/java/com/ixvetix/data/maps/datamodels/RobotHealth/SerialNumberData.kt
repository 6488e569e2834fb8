/*
 * Ties a robot id to its serial number, SKU, refurbished flag and SerialHistory list; the date and
 * the RaaS and Smartcare flags are nullable and default to null.
 */
package com.ixvetix.data.maps.datamodels.RobotHealth

import java.util.Date

data class SerialNumberData(
    val robotId: String,
    val serialNumber: String,
    val sku: String,
    val minUtcRegDate: Date? = null,
    val isRefurbished: Boolean,
    val isRaas: Boolean? = null,
    val isSmartcare: Boolean? = null,
    val serialHistory: List<SerialHistory>
)
