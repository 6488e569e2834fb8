/*
 * Holds one mission record exchanged as JSON through kotlinx.serialization, with each property
 * bound to a wire key by @SerialName. The Kotlin names may differ from the keys; for example, the
 * key pauseId is read into errorCode. The class has no logic of its own. Nested types such as
 * DoneCode, PadCategory, MissionCommand, MissionTimeline and PersistentMapIdentifier must be
 * serializable themselves, and rankOverlap is handled by RankOverlapSerializer instead of its
 * default serializer.
 */
package com.ixvetix.data.restservices.missionhistory.datamodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MissionHistory(
    @SerialName("done") val doneCode: DoneCode? = null,
    @SerialName("doneM") val minutesDone: Int? = null,
    @SerialName("flags") val flags: Int? = null,
    @SerialName("initiator") val initiator: String? = null,
    @SerialName("nMssn") val missionNumber: Int? = null,
    @SerialName("pauseId") val errorCode: Int? = null,
    @SerialName("runM") val minutesRunning: Int? = null,
    @SerialName("timestamp") val timestamp: Long? = null,
    @SerialName("startTime") val startTime: Long? = null,
    @SerialName("missionId") val missionId: String? = null,
    @SerialName("sqft") val squareFeetCovered: Int? = null,
    @SerialName("chrgM") val minutesCharging: Int? = null,
    @SerialName("pauseM") val minutesPaused: Int? = null,
    @SerialName("eDock") val endedOnDock: Int? = null,
    @SerialName("dirt") val numberOfDirtDetects: Int? = null,
    @SerialName("chrgs") val numberOfTimesCharged: Int? = null,
    @SerialName("saves") val numberOfRescues: Int? = null,
    @SerialName("evacs") val numberOfEvacuations: Int? = null,
    @SerialName("wlBars") val wifiSignalStrength: List<Int>? = null,
    @SerialName("map_id") val staticMapId: String? = null,
    @SerialName("map_id_req") val staticRequestedMapId: String? = null,
    @SerialName("p2maps") val persistentMapIds: List<PersistentMapIdentifier>? = null,
    @SerialName("p2maps_robot") val persistentRobotMapIds: List<PersistentMapIdentifier>? = null,
    @SerialName("numTanks") val numberOfTanks: Int? = null,
    @Serializable(with = RankOverlapSerializer::class)
    @SerialName("rankOverlap") val rankOverlap: RankOverlap? = null,
    @SerialName("detectedPad") val padCategory: PadCategory? = null,
    @SerialName("cmd") val command: MissionCommand? = null,
    @SerialName("timeline") val timeline: MissionTimeline? = null,
    @SerialName("linked_mssn_id") val linkedMissionId: String? = null,
    @SerialName("dockedAtStart") val dockedAtStart: Boolean? = null,
    @SerialName("softwareVer") val softwareVer: String? = null,
    @SerialName("wifiChannel") val wifiChannel: Int? = null,
    @SerialName("durationM") val durationM: Int? = null,
    @SerialName("startEndWlBars") val startEndWlBars: List<Int>? = null,
    @SerialName("pmaps_robot") val pmapsRobot: List<Map<String, String>>? = null,
    @SerialName("pmaps") val pmaps: List<Map<String, String>>? = null,
    @SerialName("robot_id") val robotId: String? = null,
    @SerialName("done_raw") val doneRaw: String? = null
)
