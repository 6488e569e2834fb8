package com.ixvetix.data.mission

import com.ixvetix.data.mission.datamodels.GenericTimeline
import com.ixvetix.data.missioncommand.datamodels.RoutineCommand

/**
 * One mission of an asset's history. Map ids are lists of map id to version entries.
 */
data class AssetMissionHistoryItem(
    val timestamp: Long,
    val startTime: Long,
    val missionId: Int,
    val missionUid: String,
    val completionStatus: AssetMissionHistoryCompletionStatus,
    val endedOnDock: Int,
    val robotSpecificStates: HashMap<AssetMissionBooleanStatusType, Boolean>,
    val squareFeetCovered: Int,
    val minutesRunning: Int,
    val minutesCharging: Int,
    val minutesPaused: Int,
    val minutesDone: Int,
    val missionTimeInSeconds: Int,
    val numberOfDirtyDetects: Int,
    val numberOfTimesCharged: Int,
    val numberOfRescues: Int,
    val numberOfEvacuations: Int,
    val errorCode: Int,
    val wifiSignalStrengthHistory: ArrayList<Short>,
    val didEvacuateForMission: Boolean,
    val dockErrorStateForMission: Int,
    val dockReplacementErrorStringId: String?,
    val dockErrorHelpId: String?,
    val missionPadStatusId: String?,
    val staticMapId: String?,
    val staticMapRequestedId: String?,
    val persistentMapIds: ArrayList<HashMap<String, String>>?,
    val persistentRobotMapIds: ArrayList<HashMap<String, String>>?,
    val oMapIds: ArrayList<HashMap<String, String>>,
    val robotOMapIds: ArrayList<HashMap<String, String>>,
    val staticRobotV4MapIds: ArrayList<String>,
    val numberOfTanksUsed: Int,
    val rankOverlapSelected: AssetRankOverlap,
    val padCategoryUsed: AssetPadCategory,
    val commandType: String?,
    val commandData: RoutineCommand?,
    val teamingContentStringId: String?,
    val missionTimelineType: String?,
    val missionTimelineFinTimestamp: Long,
    val missionInitiatorSource: String?,
    val linkedMissionId: String?,
    val smartCleanId: String?,
    val smartCleanModified: SmartCleanModifiedType,
    val missionTimeline: GenericTimeline?
)
