/*
 * Describes a request for the GeoJSON of one version of a map. The chosen response type sets the
 * query parameter and the Accept header, and it also fills a serializable body. Each enum value
 * carries the same string twice: once as rawValue for the query and once as its serial name for
 * JSON.
 */
package com.ixvetix.irobotdata.maps.internal.p2maps.editing.common.requests

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

internal data class P2MapGeoJSONRequest(
    val mapId: String,
    val mapVersion: String,
    val desiredResponseType: DesiredResponseType = DesiredResponseType.LINK
) : P2MapsRequest {
    /**
     * body is built once from the constructor argument, so assigning a new body changes neither
     * the query nor the header, which both read desiredResponseType.
     */
    var body: Body = Body(responseType = desiredResponseType)
    override var urlString: String =
        "/v1/p2maps/$mapId/versions/$mapVersion/geojson"

    override val queryParams: Map<String, String>
        get() = mapOf(
            "response_type" to desiredResponseType.rawValue
        )

    override val additionalHeaders: Map<String, String>
        get() = mapOf(
                "Accept" to when (desiredResponseType) {
                    DesiredResponseType.LINK -> "application/json"
                    DesiredResponseType.BINARY -> "application/gzip,application/json"
                }
        )

    @Serializable
    data class Body(
        @SerialName("response_type")
        val responseType: DesiredResponseType
    )

    @Serializable
    enum class DesiredResponseType(val rawValue: String) {
        @SerialName("link")
        LINK("link"),

        @SerialName("binary")
        BINARY("binary")
    }
}
