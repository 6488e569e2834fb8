package com.ixvetix.data.restservices.schedules.datamodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * HouseholdSchedule model. nullable fields
 */
@Serializable
data class HouseholdSchedule(
    val options: ScheduleOptions? = null,
    @SerialName("schedule_id")
    val scheduleId: String? = null
)
