/*
 * Maps the JSON "household_schedules" array to SchedulesList entries, left null when the key is
 * absent.
 */
package com.ixvetix.data.restservices.schedules.datamodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SchedulesResponse(@SerialName("household_schedules") val schedules: List<SchedulesList>? = null)
