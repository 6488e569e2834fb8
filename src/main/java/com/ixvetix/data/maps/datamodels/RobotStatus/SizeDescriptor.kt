/*
 * Immutable value pairing a width and height with a flag for filling the whole view.
 */
package com.ixvetix.data.maps.datamodels.RobotStatus

data class SizeDescriptor(
    val width: Double,
    val height: Double,
    val shouldFillAllTheView: Boolean,
)
