/*
 * Models a map-edit reply with the same fields as P2MapEditPartialSuccess plus a map_url value,
 * which URLSerializer turns into a java.net.URL.
 */
package com.ixvetix.irobotdata.maps.internal.p2maps.editing.common.responses

import java.net.URL
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class P2MapEditSuccessFallback(
    val status: String,
    @SerialName("map_url") @Serializable(with = URLSerializer::class) val mapURL: URL,
    @SerialName("p2mapv_id") val mapVersion: String,
    @SerialName("p2map_metadata") val metadata: P2MapData
)
