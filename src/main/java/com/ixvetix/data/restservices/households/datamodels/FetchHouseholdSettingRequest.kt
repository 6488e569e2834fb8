/*
 * GET request for household settings, passing the household id to the base request.
 */
package com.ixvetix.data.restservices.households.datamodels

class FetchHouseholdSettingRequest(householdId: String) : HouseholdSettingsCommonRequest(householdId) {
    override val httpMethod = "GET"
}
