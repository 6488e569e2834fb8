/*
 * Holds one panorama event decoded from JSON, mapping short keys such as wid and eid to readable
 * property names.
 */
package com.ixvetix.data.restservices.missionhistory.datamodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each field defaults to null, so keys missing from the JSON decode as null.
 */
@Serializable
data class PanoramaEvent(
    @SerialName("p2mapId") val mapId: String? = null,
    @SerialName("p2mapvId") val mapVersion: String? = null,
    @SerialName("wid") val waypointId: String? = null,
    val panoramaId: String? = null,
    @SerialName("eid") val eventId: String? = null,
    val status: Int? = null
)
