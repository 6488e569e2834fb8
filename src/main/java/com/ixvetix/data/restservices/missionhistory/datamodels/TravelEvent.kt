/*
 * Models one travel event decoded with kotlinx.serialization, mapping short JSON keys to readable
 * properties; each field defaults to null, so absent keys decode without error.
 */
package com.ixvetix.data.restservices.missionhistory.datamodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TravelEvent(
    @SerialName("dest") val destination: TravelDestination? = null,
    @SerialName("p2mapId") val mapId: String? = null,
    @SerialName("p2mapvId") val mapVersion: String? = null,
    @SerialName("rid") val regionId: String? = null,
    @SerialName("zid") val zoneId: String? = null,
    @SerialName("pid") val polyId: String? = null,
    @SerialName("wid") val waypointId: String? = null,
    @SerialName("status") val status: Int? = null,
    @SerialName("reason") val reason: Int? = null,
)
