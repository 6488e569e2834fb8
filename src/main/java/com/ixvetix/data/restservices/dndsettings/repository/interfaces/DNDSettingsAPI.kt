/*
 * Declares the suspending calls that read a household's do-not-disturb status and set its
 * schedule, each returning a Result that wraps the status response.
 */
package com.ixvetix.data.restservices.dndsettings.repository.interfaces

import com.ixvetix.data.restservices.dndsettings.datamodels.DNDSchedule
import com.ixvetix.data.restservices.dndsettings.datamodels.DNDStatusResponse

interface DNDSettingsAPI {
    suspend fun getDndStatus(householdId: String): Result<DNDStatusResponse>
    suspend fun setDnd(householdId: String, schedule: DNDSchedule): Result<DNDStatusResponse>
}
