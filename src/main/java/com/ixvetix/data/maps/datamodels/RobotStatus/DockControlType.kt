/*
 * Dock actions; kotlinx.serialization reads and writes each by its @SerialName string, so renaming
 * a constant keeps the wire format.
 */
package com.ixvetix.data.maps.datamodels.RobotStatus

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class DockControlType {
    @SerialName("emptyBin") EMPTY_BIN,

    @SerialName("refillTank") REFILL_TANK,

    @SerialName("padWash") PAD_WASH,

    @SerialName("stopPadDry") STOP_PAD_DRY,

    @SerialName("padDry") PAD_DRY,
}
