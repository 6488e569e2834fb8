/*
 * Serializable record of a room event that maps the wire keys p2mapId, p2mapvId and rid onto
 * differently named properties.
 */
package com.ixvetix.data.restservices.missionhistory.datamodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so input that lacks a key still decodes and leaves that field
 * null.
 */
@Serializable
data class RoomEvent(
    @SerialName("p2mapId")
    val mapId: String? = null,

    @SerialName("p2mapvId")
    val mapVersion: String? = null,

    @SerialName("rid")
    val regionId: String? = null,

    val passCount: Int? = null,

    val area: Int? = null,

    val passArea: Int? = null,

    val totalArea: Int? = null,

    val conPasses: Int? = null,

    val status: Int? = null
)
