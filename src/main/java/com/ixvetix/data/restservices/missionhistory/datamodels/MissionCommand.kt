package com.ixvetix.data.restservices.missionhistory.datamodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Data class representing the mission command containing a cleaning command and additional
 * metadata.
 */
@Serializable
data class MissionCommand(
    val command: String? = null,
    val initiator: String? = null,
    val time: Long? = null,
    val ordered: Int? = null,
    @SerialName("robot_id") val robotId: String? = null,
    @SerialName("p2map_id") val mapId: String? = null,
    @SerialName("user_p2mapv_id") val mapVersionId: String? = null,
    @SerialName("select_all") val cleanAll: Boolean? = null,
    val regions: List<MissionRegion>? = null
)
