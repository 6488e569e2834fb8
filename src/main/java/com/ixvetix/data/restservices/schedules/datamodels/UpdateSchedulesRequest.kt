/*
 * Builds a PUT request whose body is the given schedules encoded as JSON, keeping only each
 * schedule's options and scheduleId; the household ids go to SchedulesCommonRequest.
 */
package com.ixvetix.data.restservices.schedules.datamodels

import kotlinx.serialization.json.Json

class UpdateSchedulesRequest(householdId: String,
                             householdScheduleId: String,
                             private val schedules: List<HouseholdSchedule>) : SchedulesCommonRequest(householdId, householdScheduleId) {

    override val httpMethod = "PUT"

    override val httpBody: String?
        get() {
            try {
                return Json.encodeToString(
                        ScheduleListUpdate.serializer(),
                        ScheduleListUpdate(schedules.map {
                            HouseholdScheduleUpdate(it.options, it.scheduleId)
                        })
                )
            } catch (e: Exception) {

            }
            // Reached only when encoding throws; the exception is discarded, so the request
            // carries no body.
            return null
        }

}
