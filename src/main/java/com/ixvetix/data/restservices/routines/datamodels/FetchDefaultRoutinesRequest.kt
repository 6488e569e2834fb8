/*
 * Defines the GET request for a p2map's default routines, giving its path and HTTP method through
 * Request.
 */
package com.ixvetix.data.restservices.routines.datamodels

import com.ixvetix.irobotdata.foundation.http.Request

class FetchDefaultRoutinesRequest(val p2mapId: String? = null) : Request {
    /**
     * If p2mapId is left null, Kotlin string templating builds the path
     * "/v1/p2maps/null/routines/defaults".
     */
    override val urlString = "/v1/p2maps/$p2mapId/routines/defaults"
    override val httpMethod = "GET"
}
