/*
 * Describes one live-map position update decoded with kotlinx.serialization, where both dates go
 * through DateSerializer and the update list through PositionUpdates' own serializer; the
 * extension reads only the final entry of that list.
 */
package com.ixvetix.irobotdata.maps.requests.livemap

import com.ixvetix.irobotdata.foundation.util.DateSerializer
import java.util.Date
import com.ixvetix.irobotdata.maps.domainmodels.geometry.Point
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON keys update_expire_ts and pos_update fill expiration and positionUpdate, while
 * timestamp keeps its own name.
 */
@Serializable
data class LiveMapPositionUpdateResponse(
    @Serializable(with = DateSerializer::class)
    val timestamp: Date,
    @Serializable(with = DateSerializer::class) @SerialName("update_expire_ts")
    val expiration: Date,
    @SerialName("pos_update") @Serializable(PositionUpdates.PositionUpdatesSerializer::class)
    val positionUpdate: PositionUpdates,
)

/**
 * The robot's latest point and orientation in this update, or null when it holds none.
 */
fun LiveMapPositionUpdateResponse.getRobotPosition(): Pair<Point, Float>? =
    positionUpdate.updates.lastOrNull()?.let { it.point to it.orientation }
