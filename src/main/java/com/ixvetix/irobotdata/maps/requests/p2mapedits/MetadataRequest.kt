/*
 * Describes a GET request for a p2map, with its identifier put into the URL path.
 */
package com.ixvetix.irobotdata.maps.requests.p2mapedits

import com.ixvetix.irobotdata.maps.internal.p2maps.editing.common.requests.P2MapsRequest

internal class MetadataRequest(
    val p2mapId: String
) : P2MapsRequest {

    override var urlString = "/v1/p2maps/$p2mapId"

    override val httpMethod = "GET"

}
