/*
 * Declares suspending calls that fetch a household's settings as a list and update one setting,
 * each returning its outcome wrapped in Result.
 */
package com.ixvetix.data.restservices.households.repository.interfaces

import com.ixvetix.data.restservices.households.datamodels.HouseholdSetting
import com.ixvetix.data.restservices.households.datamodels.HouseholdSettingForUpdate

interface HouseholdsAPI {
    suspend fun fetchHouseholdSetting(householdId: String): Result<List<HouseholdSetting>>

    /**
     * Returns the single updated setting.
     */
    suspend fun updateHouseholdSetting(householdId: String, setting: HouseholdSettingForUpdate): Result<HouseholdSetting>
}
