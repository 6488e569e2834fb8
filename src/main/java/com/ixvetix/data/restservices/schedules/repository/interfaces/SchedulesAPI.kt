/*
 * Declares suspending schedule operations for one household, each wrapping its outcome in a Result
 * instead of returning a bare value.
 */
package com.ixvetix.data.restservices.schedules.repository.interfaces

import com.ixvetix.data.restservices.schedules.datamodels.HouseholdSchedule
import com.ixvetix.data.restservices.schedules.datamodels.ScheduleOptions
import com.ixvetix.data.restservices.schedules.datamodels.SchedulesList

interface SchedulesAPI {
    suspend fun fetchSchedules(
        householdId: String
    ): Result<List<SchedulesList>>

    suspend fun createSchedules(
        householdId: String,
        schedules: List<ScheduleOptions>
    ): Result<SchedulesList>

    /**
     * Takes HouseholdSchedule items, unlike create, which takes ScheduleOptions, and targets one
     * existing schedule by its householdScheduleId.
     */
    suspend fun updateSchedules(
        householdId: String,
        householdScheduleId: String,
        schedules: List<HouseholdSchedule>
    ): Result<SchedulesList>

    suspend fun deleteSchedule(
        householdId: String,
        householdScheduleId: String
    ): Result<Unit>
}
