/*
 * Enumerates pad types in mission history data; kotlinx.serialization matches each constant by its
 * SerialName string, not its Kotlin name, so renaming a constant leaves the wire format unchanged.
 */
package com.ixvetix.data.restservices.missionhistory.datamodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class PadCategory {
    @SerialName("dispDry") DRY,
    @SerialName("dispWet") WET,
    @SerialName("reusableDry") REUSABLE_DRY,
    @SerialName("reusableWet") REUSABLE_WET,
    @SerialName("invalid") INVALID,
    @SerialName("padPlate") PLATE,
    @SerialName("noPad") NO_PAD,
}
