/*
 * Describes a GET to /v1/profiles for one robot; queryParams is rebuilt on each read from assetId
 * and p2mapId.
 */
package com.ixvetix.data.restservices.cleaningprofiles.datamodels

import com.ixvetix.irobotdata.foundation.http.Request

class CleaningProfileRequest(val assetId: String, val p2mapId: String? = null): Request {
    override val httpMethod: String = "GET"
    override var urlString: String = "/v1/profiles"

    override val queryParams: Map<String, String>
        get() =
            if (!p2mapId.isNullOrBlank())
                /**
                 * A non-blank p2mapId also requests smart profiles: assetId "r1" with p2mapId "m"
                 * sends robotId=r1, includeSmart=true and p2map_id=m.
                 */
                mapOf("robotId" to assetId,
                    "includeSmart" to "true",
                    "p2map_id" to p2mapId)
            else
                mapOf("robotId" to assetId,
                    "includeSmart" to "false")
}
