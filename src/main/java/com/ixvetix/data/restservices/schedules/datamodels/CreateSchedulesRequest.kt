/*
 * Sends a POST whose JSON body lists the given options, each wrapped with a null schedule id.
 */
package com.ixvetix.data.restservices.schedules.datamodels

import kotlinx.serialization.json.Json

/**
 * Request to create schedules. The body wraps each schedule's options in a HouseholdScheduleUpdate.
 */
class CreateSchedulesRequest(householdId: String, private val schedules: List<ScheduleOptions>):
        SchedulesCommonRequest(householdId) {

    override val httpMethod: String
        get() = "POST"

    override val httpBody: String?
        get() = try {
                Json.encodeToString(
                    ScheduleListUpdate.serializer(),
                    ScheduleListUpdate(schedules.map { HouseholdScheduleUpdate(options = it) })
                )
            } catch (e: Exception) {
                // Any encoding exception becomes a null body, so callers see no body rather than a
                // thrown error.
                null
            }
}
