package com.ixvetix.irobotdata.maps.requests.livemap

import com.ixvetix.irobotdata.maps.internal.p2maps.editing.common.requests.P2MapsRequest

data class LiveMapStreamRequest(val assetId: String) : P2MapsRequest {
    override var urlString = "/v1/p2maps/livemap"
    /**
     * The asset id is sent under the query key robotId.
     */
    override val queryParams = mapOf("robotId" to assetId)
}
