package com.ixvetix.data.restservices.schedules.datamodels

/**
 * Request to fetch list of schedules. Without body.
 */
class FetchSchedulesRequest(householdId: String) : SchedulesCommonRequest(householdId) {
    /**
     * No schedule id is passed, so this covers the whole household.
     */
    override val httpMethod: String
        get() = "GET"
}
