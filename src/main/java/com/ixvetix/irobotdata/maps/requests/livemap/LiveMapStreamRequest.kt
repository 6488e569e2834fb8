/*
 * Builds the live-map stream request for one robot, sending assetId as the robotId query value,
 * and offers the robot position as a property.
 */
package com.ixvetix.irobotdata.maps.requests.livemap

import com.ixvetix.irobotdata.maps.internal.p2maps.editing.common.requests.P2MapsRequest
import com.ixvetix.irobotdata.maps.domainmodels.geometry.Point

data class LiveMapStreamRequest(val assetId: String) : P2MapsRequest {
    override var urlString = "/v1/p2maps/livemap"
    override val queryParams = mapOf("robotId" to assetId)
}

/**
 * Matches getRobotPosition: the last update wins, and an empty list gives null.
 */
val LiveMapPositionUpdateResponse.robotPosition: Pair<Point, Float>?
    get() = positionUpdate.updates.lastOrNull()
        ?.let { Pair(it.point, it.orientation) }
