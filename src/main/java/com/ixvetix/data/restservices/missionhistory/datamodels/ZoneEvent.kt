/*
 * Describes one zone entry that kotlinx.serialization decodes from mission-history JSON into map,
 * zone, area and status values.
 */
package com.ixvetix.data.restservices.missionhistory.datamodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so any key missing from the JSON still decodes; three
 * properties are read from their SerialName keys instead.
 */
@Serializable
data class ZoneEvent(
    @SerialName("p2mapId")
    val mapId: String? = null,
    @SerialName("p2mapvId")
    val mapVersion: String? = null,
    @SerialName("zid")
    val zoneId: String? = null,
    val passCount: Int? = null,
    val area: Int? = null,
    val passArea: Int? = null,
    val totalArea: Int? = null,
    val status: Int? = null,
)
