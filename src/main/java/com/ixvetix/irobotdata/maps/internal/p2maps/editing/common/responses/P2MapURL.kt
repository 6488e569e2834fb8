/*
 * Decodes a response's map_url field into a URL using URLSerializer.
 */
package com.ixvetix.irobotdata.maps.internal.p2maps.editing.common.responses

import java.net.URL
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class P2MapURL(
    @SerialName("map_url")
    @Serializable(URLSerializer::class)
    val mapURL: URL
)
