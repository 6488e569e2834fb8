/*
 * Decodes a live-view event from JSON keys "eid" and "status"; either missing key leaves its field
 * null.
 */
package com.ixvetix.data.restservices.missionhistory.datamodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LiveViewEvent(
    @SerialName("eid") val eventId: String? = null,
    @SerialName("status") val status: Int? = null,
)
