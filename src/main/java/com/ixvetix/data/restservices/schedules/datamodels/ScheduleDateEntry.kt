package com.ixvetix.data.restservices.schedules.datamodels

import kotlinx.serialization.Serializable

/**
 * A calendar date in a schedule's append, exclude, after and until lists. Like ScheduleTime,
 * every field defaults to null.
 */
@Serializable
data class ScheduleDateEntry(
    val year: Int? = null,
    val month: Int? = null,
    val day: Int? = null
)
