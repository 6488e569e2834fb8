package com.ixvetix.data.restservices.schedules.datamodels

/**
 * Request to delete a single schedule, identified by the additional field householdScheduleId.
 * Without body.
 */
class DeleteSchedulesRequest(householdId: String, householdScheduleId: String) :
    SchedulesCommonRequest(householdId, householdScheduleId) {
    /**
     * Only this request passes householdScheduleId to the base, targeting one schedule.
     */
    override val httpMethod: String
        get() = "DELETE"
}
