/*
 * Describes one traversal event decoded from JSON; each field defaults to null, so a missing key
 * leaves it empty.
 */
package com.ixvetix.data.restservices.missionhistory.datamodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TraversalEvent(
    val type: TraversalType? = null,
    @SerialName("p2mapId") val mapId: String? = null,
    @SerialName("p2mapvId") val mapVersion: String? = null,
    @SerialName("rid") val regionId: String? = null,
    @SerialName("zid") val zoneId: String? = null
)
