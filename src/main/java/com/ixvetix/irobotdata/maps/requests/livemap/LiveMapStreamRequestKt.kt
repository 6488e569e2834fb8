package com.ixvetix.irobotdata.maps.requests.livemap

import com.ixvetix.irobotdata.maps.domainmodels.geometry.Point

/**
 * Takes the last update in the list. The value is null when updates is empty.
 */
val LiveMapPositionUpdateResponse.robotPosition: Pair<Point, Float>?
    get() = positionUpdate.updates.lastOrNull()
        ?.let { Pair(it.point, it.orientation) }
