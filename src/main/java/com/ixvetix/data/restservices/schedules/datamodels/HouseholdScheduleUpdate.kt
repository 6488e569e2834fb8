package com.ixvetix.data.restservices.schedules.datamodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * HouseholdScheduleUpdate model. nullable fields
 */
@Serializable
data class HouseholdScheduleUpdate(
    val options: ScheduleOptions? = null,
    @SerialName("schedule_id")
    val scheduleId: String? = null
)
