/*
 * Models one mission timeline payload for kotlinx.serialization, mapping short wire keys like
 * nMssn and covStrat onto readable properties, with current, future and finished events held in
 * separate lists.
 */
package com.ixvetix.data.restservices.missionhistory.datamodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each property defaults to null, so a payload missing any key still decodes.
 */
@Serializable
data class MissionTimeline(
    @SerialName("ver") val version: String? = null,
    @SerialName("cmd") val command: MissionCommand? = null,
    @SerialName("event") val event: List<MissionTimelineEvent>? = null,
    @SerialName("nMssn") val missionNumber: Int? = null,
    @SerialName("mission_id") val missionId: String? = null,
    @SerialName("requestId") val requestId: Int? = null,
    @SerialName("futureEvents") val futureEvents: List<MissionTimelineEvent>? = null,
    @SerialName("finEvents") val finishedEvents: List<MissionTimelineEvent>? = null,
    @SerialName("covStrat")
    @Serializable(with = CoverageStrategySerializer::class)
    val coverageStrategy: CoverageStrategy? = null,
)
