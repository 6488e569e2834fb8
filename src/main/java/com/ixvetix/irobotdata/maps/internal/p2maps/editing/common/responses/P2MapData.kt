package com.ixvetix.irobotdata.maps.internal.p2maps.editing.common.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails when p2map_id, create_time, state or visible is absent. Orientation falls back to
 * 0.0 only when its key is absent; an explicit null stays null.
 */
@Serializable
data class P2MapData(
    // Identifier of the map.
    @SerialName("p2map_id") val mapId: String,
    // Active version identifier of the map.
    @SerialName("active_p2mapv_id") val mapVersionId: String? = null,
    // Map creation time.
    @SerialName("create_time") val createTime: Int,
    // Update time of the map version.
    @SerialName("last_p2mapv_ts") val lastUpdateTime: Int? = null,
    // Current state of the map.
    @SerialName("state") val state: String,
    // Defines if the map should be explicitly visible to the user.
    @SerialName("visible") val visible: Boolean,
    // User provided name of the map.
    @SerialName("name") val name: String? = null,
    // Preferred orientation chosen by the user (radians).
    @SerialName("user_orientation_rad") val userPreferredOrientation: Double? = 0.0,
)
