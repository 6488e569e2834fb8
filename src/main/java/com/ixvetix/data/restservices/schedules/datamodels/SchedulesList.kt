/*
 * Serializable model pairing a household schedule id (JSON key "household_schedule_id") with its
 * schedules; missing fields default to null.
 */
package com.ixvetix.data.restservices.schedules.datamodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SchedulesList(@SerialName("household_schedule_id") val householdScheduleId: String? = null,
                         val schedules: List<HouseholdSchedule>? = null)
