/*
 * Builds the household settings path for subclasses; for example, householdId "h1" gives
 * "/v1/households/h1/settings".
 */
package com.ixvetix.data.restservices.households.datamodels

import com.ixvetix.irobotdata.foundation.http.Request

open class HouseholdSettingsCommonRequest(val householdId: String) : Request {
    override val urlString: String = baseUrlString

    val baseUrlString: String
        get() = "/v1/households/${householdId}/settings"
}
