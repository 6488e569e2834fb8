/*
 * Models a map-edit reply holding a status string, a version id read from the p2mapv_id key, and
 * P2MapData metadata.
 */
package com.ixvetix.irobotdata.maps.internal.p2maps.editing.common.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class P2MapEditPartialSuccess(
    val status: String,
    @SerialName("p2mapv_id") val mapVersion: String,
    @SerialName("p2map_metadata") val metadata: P2MapData
)
