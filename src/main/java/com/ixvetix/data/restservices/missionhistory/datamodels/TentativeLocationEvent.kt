/*
 * Decodes a location record that pairs map, map version and region identifiers with confirmed
 * counterparts.
 */
package com.ixvetix.data.restservices.missionhistory.datamodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so JSON lacking any of these keys still decodes; the short wire
 * keys map to longer property names.
 */
@Serializable
data class TentativeLocationEvent(
    @SerialName("p2mapId")
    val mapId: String? = null,
    @SerialName("p2mapvId")
    val mapVersion: String? = null,
    @SerialName("rid")
    val regionId: String? = null,
    @SerialName("confP2mapId")
    val confirmedMapId: String? = null,
    @SerialName("confP2mapvId")
    val confirmedMapVersion: String? = null,
    @SerialName("confRid")
    val confirmedRegionId: String? = null,
)
