/*
 * Builds a GET request whose path points at one household schedule when a schedule id is given, or
 * otherwise at the household's whole schedule setting.
 */
package com.ixvetix.data.restservices.schedules.datamodels

import com.ixvetix.irobotdata.foundation.http.Request

open class SchedulesCommonRequest(
    val householdId: String,
    val householdScheduleId: String? = null
) : Request {

    override val httpMethod: String = "GET"
    override var urlString: String
        get() {
            // For example, householdId "h1" and schedule id "s2" give
            // "/v1/households/h1/settings/schedule/s2".
            householdScheduleId?.let {
                return "/v1/households/$householdId/settings/schedule/$it"
            }
            return "/v1/households/$householdId/settings/schedule"
        }
        set(_) {}
}
