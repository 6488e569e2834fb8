/*
 * Sends an updated household setting as a POST to the shared settings path, encoding it as JSON
 * each time the body is read.
 */
package com.ixvetix.data.restservices.households.datamodels

import com.ixvetix.data.foundation.util.JsonUtil

class UpdateHouseholdSettingRequest(householdId: String, val setting: HouseholdSettingForUpdate) : HouseholdSettingsCommonRequest(householdId) {
    override val httpMethod: String = "POST"

    override val httpBody: String?
        get() = try {
            JsonUtil.decode.encodeToString(HouseholdSettingForUpdate.serializer(), setting)
        } catch (e: Exception) {
            null
        }
}
