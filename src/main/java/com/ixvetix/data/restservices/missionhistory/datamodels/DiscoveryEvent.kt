/*
 * Serializable discovery event whose Kotlin property names differ from the JSON keys given by
 * SerialName; absent keys decode to null.
 */
package com.ixvetix.data.restservices.missionhistory.datamodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DiscoveryEvent(
    @SerialName("p2mapId") val mapId: String? = null,
    @SerialName("p2mapvId") val mapVersion: String? = null,
    @SerialName("rid") val regionId: String? = null,
)
