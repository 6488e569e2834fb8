package com.ixvetix.data.restservices.missionhistory.datamodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Subroom event object state.
 */
@Serializable
data class SubRoomEvent(
    /** p2mapId */
    @SerialName("p2mapId") val mapId: String? = null,

    /** p2mapvId */
    @SerialName("p2mapvId") val mapVersion: String? = null,

    /** srid */
    @SerialName("srid") val subRegionId: String? = null,

    /** rid */
    @SerialName("rid") val regionId: String? = null,

    /** zid */
    @SerialName("zid") val zoneId: String? = null,

    /** polyid */
    @SerialName("polyid") val polyId: String? = null,

    val passCount: Int? = null,
    val area: Int? = null,
    val passArea: Int? = null,
    val totalArea: Int? = null,
    val operatingMode: Int? = null,
    val status: Int? = null
)
