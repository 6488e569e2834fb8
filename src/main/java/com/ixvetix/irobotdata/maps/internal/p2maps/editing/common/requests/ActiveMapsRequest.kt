/*
 * Builds the request for the maps of one robot, with assetId sent as robotId and only visible maps
 * asked for.
 */
package com.ixvetix.irobotdata.maps.internal.p2maps.editing.common.requests

internal class ActiveMapsRequest(
    val assetId: String
) : P2MapsRequest {
    override var urlString: String = "/v1/p2maps"

    override val queryParams: Map<String, String>
        get() = mapOf(
            "robotId" to assetId,
            "visible" to true.toString()
        )
}
