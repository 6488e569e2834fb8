/*
 * Holds one polygon record for kotlinx.serialization; every property is nullable and defaults to
 * null, so missing keys decode as null, and several properties read differently named keys through
 * @SerialName.
 */
package com.ixvetix.data.restservices.missionhistory.datamodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PolygonEvent(
    @SerialName("p2mapId") val mapId: String? = null,
    @SerialName("p2mapvId") val mapVersion: String? = null,
    val poly: List<List<Double>>? = null,
    @SerialName("rid") val regionId: String? = null,
    @SerialName("polyid") val polyId: String? = null,
    val area: Int? = null,
    val areaCleaned: Int? = null
)
