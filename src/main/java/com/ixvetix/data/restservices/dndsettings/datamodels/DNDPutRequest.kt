/*
 * Describes a PUT request that sends a DNDSchedule as JSON to the household's DND settings path.
 */
package com.ixvetix.data.restservices.dndsettings.datamodels

import com.ixvetix.irobotdata.foundation.http.Request
import kotlinx.serialization.json.Json

class DNDPutRequest(private val householdId: String, private val body: DNDSchedule) : Request {

    override val httpMethod: String = "PUT"

    override var urlString: String = "/v1/households/$householdId/settings/dnd"

    /**
     * The body is encoded again on each read; if serialization throws, it is null and no exception
     * is raised.
     */
    override val httpBody: String?
        get() = try {
            Json.encodeToString(DNDSchedule.serializer(), body)
        } catch (e: Exception) {
            null
        }
}
