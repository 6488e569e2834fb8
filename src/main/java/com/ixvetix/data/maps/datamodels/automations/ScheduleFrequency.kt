/*
 * Serializable repeat modes for a schedule; Invalid is declared first, so its ordinal is zero.
 */
package com.ixvetix.data.maps.datamodels.automations

import kotlinx.serialization.Serializable

@Serializable
enum class ScheduleFrequency {
    @Suppress("unused")
    Invalid,

    Once,

    Weekly
}
