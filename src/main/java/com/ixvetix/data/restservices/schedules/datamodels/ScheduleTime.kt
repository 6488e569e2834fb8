/*
 * Serializable time holding an optional day list, hour and minute, each defaulting to null.
 */
package com.ixvetix.data.restservices.schedules.datamodels

import kotlinx.serialization.Serializable

@Serializable
data class ScheduleTime(
    val day: List<Int>? = null,
    val hour: Int? = null,
    val min: Int? = null
)
