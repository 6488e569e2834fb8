/*
 * Describes a GET to /v1/{robotId}/missionhistory as a Request. Its query map is built from
 * whichever optional filters are set, and any null filter is left out.
 */
package com.ixvetix.data.restservices.missionhistory.datamodels

import com.ixvetix.irobotdata.foundation.http.Request

internal class FetchMissionHistoryRequest(
    private val robotId: String,
    private val maxReports: Int? = null,
    private val maxAge: Int? = null,
    private val filterType: String? = null,
    private val exclusiveStartTimestamp: Long? = null,
    private val supportedDoneCodes: List<String>? = null
) : Request {
    override var urlString = "/v1/$robotId/missionhistory"

    override val httpMethod = "GET"

    /**
     * Rebuilt on every read; for example maxReports = 10 and supportedDoneCodes = ["ok", "stuck"]
     * give {maxReports=10, supportedDoneCodes=ok,stuck}.
     */
    override val queryParams: Map<String, String>
        get() = buildMap {
            maxReports?.let { put("maxReports", it.toString()) }
            maxAge?.let { put("maxAge", it.toString()) }
            filterType?.let { put("filterType", it) }
            exclusiveStartTimestamp?.let { put("exclusiveStartTimestamp", it.toString()) }
            // An empty list adds no parameter at all
            supportedDoneCodes?.ifEmpty { null }?.let { put("supportedDoneCodes", it.joinToString(",")) }
        }
}
