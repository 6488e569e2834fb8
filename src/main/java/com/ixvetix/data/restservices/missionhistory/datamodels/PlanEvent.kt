/*
 * Models a plan event decoded from JSON, where the keys p2mapId and p2mapvId fill mapId and
 * mapVersion.
 */
package com.ixvetix.data.restservices.missionhistory.datamodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a key absent from the JSON leaves that property null.
 */
@Serializable
data class PlanEvent(
    val type: PlanType? = null,
    @SerialName("p2mapId")
    val mapId: String? = null,
    @SerialName("p2mapvId")
    val mapVersion: String? = null,
    val ordered: Int? = null,
    val upcoming: List<PlanUpcoming>? = null
)
