/*
 * Pairs a serial number with a Long marking when it takes effect.
 */
package com.ixvetix.data.maps.datamodels.RobotHealth

data class SerialHistory(val serialNumber: String, val effectiveFrom: Long)
