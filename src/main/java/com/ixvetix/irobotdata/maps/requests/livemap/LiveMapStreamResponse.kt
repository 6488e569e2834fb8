/*
 * Decoded JSON reply giving the topic under mqtt_topic and, when present, an initial live map URL.
 */
package com.ixvetix.irobotdata.maps.requests.livemap

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class LiveMapStreamResponse(
    @SerialName("mqtt_topic")
    val topic: String,

    @SerialName("livemap_url")
    val initialMapUrl: String? = null,
)
