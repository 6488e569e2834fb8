/*
 * Describes a GET request for a household's DND settings, with the household identifier placed in
 * the URL path.
 */
package com.ixvetix.data.restservices.dndsettings.datamodels

import com.ixvetix.irobotdata.foundation.http.Request

class DNDGetRequest(private val householdId: String) : Request {

    override val httpMethod: String = "GET"

    override var urlString: String = "/v1/households/$householdId/settings/dnd"
}
