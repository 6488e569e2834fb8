/*
 * Serializable pairing of a dock control with its availability status.
 */
package com.ixvetix.data.maps.datamodels.RobotStatus

import kotlinx.serialization.Serializable

@Serializable
data class DockControl(
    val control: DockControlType,
    val status: ActionStatus,
)
