/*
 * Builds a POST to one map's settings endpoint that sends visible set to false and asks through
 * the query string for fast updates.
 */
package com.ixvetix.irobotdata.maps.internal.p2maps.editing.common.requests

import kotlinx.serialization.Serializable

internal data class DeleteMapRequest(
    val p2mapId: String
) : P2MapsRequest {
    /**
     * p2mapId is put into the path as given, without escaping.
     */
    override var urlString: String = "/v1/p2maps/${p2mapId}/settings"

    override val httpMethod: String = "POST"

    // A map is deleted by posting visible = false to its settings.
    override val httpBody: String? =
        P2MapsRequest.bodyJsonEncoder.encodeToString(Body.serializer(), Body(false))

    override val queryParams: Map<String, String> =
        mapOf("trigger_fast_updates" to true.toString())

    @Serializable
    private data class Body(val visible: Boolean = false)
}
