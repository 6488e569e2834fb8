/*
 * Translates mission-history data in both directions between the core types under com.ixvetix.core
 * and the native data types under com.ixvetix.data. The forward path starts at
 * toNativeAssetHistoryData, which converts each mission item through toAssetMissionHistoryItem.
 * That function calls the enum mappers, the boolean-state map converter, convertCommandData for
 * the command JSON, and toNativeGenericTimelineType for the timeline, whose entries use the
 * transform mappers. The reverse helpers map native enums, state maps, change sets and
 * RoutineCommand back to core forms. Most mappers send unmatched values to a fixed default, while
 * the timeline event and node mappers name every value and have none; the functions share no state
 * and do not modify their inputs.
 */
package com.ixvetix.home.data

import android.util.Log
import com.ixvetix.core.GenericHistoryTimeline
import com.ixvetix.core.GenericHistoryTimelineEntry
import com.ixvetix.core.GenericHistoryTimelineEventType
import com.ixvetix.core.GenericHistoryTimelineNodeType
import com.ixvetix.core.MissionHistoryMapChanges
import com.ixvetix.core.RobotMissionBooleanStatusType
import com.ixvetix.core.RobotMissionHistoryCompletionStatus
import com.ixvetix.core.RobotMissionHistoryItem
import com.ixvetix.core.RobotPadCategory
import com.ixvetix.core.RobotRankOverlap
import com.ixvetix.data.mission.AssetHistoryData
import com.ixvetix.data.mission.AssetMissionBooleanStatusType
import com.ixvetix.data.mission.AssetMissionHistoryCompletionStatus
import com.ixvetix.data.mission.AssetMissionHistoryItem
import com.ixvetix.data.mission.AssetPadCategory
import com.ixvetix.data.mission.AssetRankOverlap
import com.ixvetix.data.mission.SmartCleanModifiedType
import com.ixvetix.data.mission.datamodels.GenericTimeline
import com.ixvetix.data.mission.datamodels.GenericTimelineEntry
import com.ixvetix.data.mission.datamodels.GenericTimelineEventType
import com.ixvetix.data.mission.datamodels.GenericTimelineNodeType
import com.ixvetix.data.mission.datamodels.ZoneType
import com.ixvetix.data.missioncommand.datamodels.CommandType
import com.ixvetix.data.missioncommand.datamodels.RoutineCommand
import java.util.Locale
import kotlinx.serialization.json.Json

/**
 * Accepts a null receiver, which yields a result with null totals and an empty mission list. Each
 * core history item is converted inside runCatching, so an item whose conversion throws is logged
 * and dropped instead of failing the whole history. For example, five source items with one
 * failing yield a list of four, with the survivors in their original order. A null
 * missionHistoryList also becomes an empty list through the elvis operator.
 */
internal fun com.ixvetix.core.AssetHistoryData?.toNativeAssetHistoryData(): AssetHistoryData {
    // Totals are copied as they are and stay null when the source or its field is null; no default
    // such as zero is substituted.
    return AssetHistoryData(
        totalSquareFeetCleaned = this?.totalSquareFeetCleaned,
        numberOfCleaningJobs = this?.numberOfCleaningJobs,
        totalJobMinutes = this?.totalJobMinutes,
        dirtDetectCount = this?.dirtDetectCount,
        missionHistoryList = this?.missionHistoryList?.mapNotNull { robotHistoryItem ->
            runCatching {
                // Exceptions that reach this point come from steps toAssetMissionHistoryItem does
                // not guard, such as decoding a timeline entry's command. A bad commandData string
                // is already caught in convertCommandData and does not cause the item to be
                // dropped.
                robotHistoryItem.toAssetMissionHistoryItem()
            }.onFailure { exception ->
                Log.e(
                    "MissionHistoryExtensions",
                    "Failed to convert RobotMissionHistoryItem to AssetMissionHistoryItem",
                    exception
                )
            }.getOrNull()
        } ?: emptyList()
    )
}

/**
 * Builds the native item field by field, passing most values through unchanged and sending enums,
 * the boolean-state map, the command JSON and the timeline through the helpers in this file. It
 * catches nothing itself, so a throw from the timeline conversion propagates to the caller.
 */
internal fun RobotMissionHistoryItem.toAssetMissionHistoryItem(): AssetMissionHistoryItem {
    // missionTimeInSeconds is derived rather than copied, so a duration of 42 minutes becomes 42 *
    // 60 = 2520 seconds. The three map-id lists that may be null are replaced with new empty
    // ArrayLists, so readers of the native item need not check them for null. missionTimeline
    // stays null when the source has none.
    return AssetMissionHistoryItem(
        timestamp = timestamp,
        startTime = startTime,
        missionId = missionId,
        missionUid = missionUid,
        completionStatus = completionStatus.toAssetMissionHistoryCompletionStatus(),
        endedOnDock = endedOnDock,
        robotSpecificStates = convertRobotSpecificStates(robotSpecificStates),
        squareFeetCovered = squareFeetCovered,
        minutesRunning = minutesRunning,
        minutesCharging = minutesCharging,
        minutesPaused = minutesPaused,
        minutesDone = minutesDone,
        missionTimeInSeconds = missionDurationInMinutes * 60,
        numberOfDirtyDetects = numberOfDirtDetects,
        numberOfTimesCharged = numberOfTimesCharged,
        numberOfRescues = numberOfRescues,
        numberOfEvacuations = numberOfEvacuations,
        errorCode = errorCode,
        wifiSignalStrengthHistory = wifiSignalStrengthHistory,
        didEvacuateForMission = didEvacuateForMission,
        dockErrorStateForMission = dockErrorStateForMission,
        dockReplacementErrorStringId = dockReplacementErrorStringId,
        dockErrorHelpId = dockErrorHelpId,
        missionPadStatusId = missionPadStatusId,
        staticMapId = staticMapId,
        staticMapRequestedId = staticMapRequestedId,
        persistentMapIds = persistentMapIds,
        persistentRobotMapIds = persistentRobotMapIds,
        oMapIds = oMapIds ?: ArrayList(),
        robotOMapIds = robotOMapIds ?: ArrayList(),
        staticRobotV4MapIds = staticRobotV4MapIds ?: ArrayList(),
        numberOfTanksUsed = numberOfTanksUsed,
        rankOverlapSelected = rankOverlapSelected.toAssetRankOverlap(),
        padCategoryUsed = padCategoryUsed.toAssetPadCategory(),
        commandType = commandType,
        commandData = convertCommandData(commandData),
        teamingContentStringId = teamingContentStringId,
        missionTimelineType = missionTimelineType,
        missionTimelineFinTimestamp = missionTimelineFinTimestamp,
        missionInitiatorSource = missionInitiatorSource,
        linkedMissionId = linkedMissionId,
        smartCleanId = smartCleanId,
        smartCleanModified = smartCleanModified.toNativeSmartCleanModifiedType(),
        missionTimeline = missionTimeline?.toNativeGenericTimelineType(),
    )
}

/**
 * Maps each completion status to the native value of the same name. Any value not matched by name
 * falls into the else branch and becomes None, so an unexpected status shows as None instead of
 * throwing.
 */
internal fun RobotMissionHistoryCompletionStatus.toAssetMissionHistoryCompletionStatus(): AssetMissionHistoryCompletionStatus {
    return when (this) {
        RobotMissionHistoryCompletionStatus.Completed -> AssetMissionHistoryCompletionStatus.Completed
        RobotMissionHistoryCompletionStatus.Full -> AssetMissionHistoryCompletionStatus.Full
        RobotMissionHistoryCompletionStatus.Empty -> AssetMissionHistoryCompletionStatus.Empty
        RobotMissionHistoryCompletionStatus.Stuck -> AssetMissionHistoryCompletionStatus.Stuck
        RobotMissionHistoryCompletionStatus.Canceled -> AssetMissionHistoryCompletionStatus.Canceled
        RobotMissionHistoryCompletionStatus.LowBattery -> AssetMissionHistoryCompletionStatus.LowBattery
        RobotMissionHistoryCompletionStatus.ClockError -> AssetMissionHistoryCompletionStatus.ClockError
        RobotMissionHistoryCompletionStatus.Busy -> AssetMissionHistoryCompletionStatus.Busy
        RobotMissionHistoryCompletionStatus.Incomplete -> AssetMissionHistoryCompletionStatus.Incomplete
        RobotMissionHistoryCompletionStatus.IncompleteCanReturn -> AssetMissionHistoryCompletionStatus.IncompleteCanReturn
        RobotMissionHistoryCompletionStatus.DndEnd -> AssetMissionHistoryCompletionStatus.DndEnd
        RobotMissionHistoryCompletionStatus.ReturnHomeEnd -> AssetMissionHistoryCompletionStatus.ReturnHomeEnd
        RobotMissionHistoryCompletionStatus.None -> AssetMissionHistoryCompletionStatus.None
        else -> AssetMissionHistoryCompletionStatus.None
    }
}

/**
 * Maps rank overlap by name, and anything not matched becomes Invalid. That is the same result as
 * an explicit Invalid, so the two cannot be told apart after conversion.
 */
internal fun RobotRankOverlap.toAssetRankOverlap(): AssetRankOverlap {
    return when (this) {
        RobotRankOverlap.DetailClean -> AssetRankOverlap.DetailClean
        RobotRankOverlap.DeepClean -> AssetRankOverlap.DeepClean
        RobotRankOverlap.ExtendedClean -> AssetRankOverlap.ExtendedClean
        RobotRankOverlap.Invalid -> AssetRankOverlap.Invalid
        else -> AssetRankOverlap.Invalid
    }
}

/**
 * Maps pad categories by name, including the reusable and NoPad variants; anything not matched
 * becomes Invalid.
 */
internal fun RobotPadCategory.toAssetPadCategory(): AssetPadCategory {
    return when (this) {
        RobotPadCategory.Invalid -> AssetPadCategory.Invalid
        RobotPadCategory.Damp -> AssetPadCategory.Damp
        RobotPadCategory.Dry -> AssetPadCategory.Dry
        RobotPadCategory.Wet -> AssetPadCategory.Wet
        RobotPadCategory.ReusableDamp -> AssetPadCategory.ReusableDamp
        RobotPadCategory.ReusableDry -> AssetPadCategory.ReusableDry
        RobotPadCategory.ReusableWet -> AssetPadCategory.ReusableWet
        RobotPadCategory.Plate -> AssetPadCategory.Plate
        RobotPadCategory.All -> AssetPadCategory.All
        RobotPadCategory.NoPad -> AssetPadCategory.NoPad
        else -> AssetPadCategory.Invalid
    }
}

/**
 * The receiver is nullable, and both null and any unmatched value map to UNMODIFIED. A mission
 * with no smart-clean modification info therefore reads as unmodified.
 */
internal fun com.ixvetix.core.SmartCleanModifiedType?.toNativeSmartCleanModifiedType(): SmartCleanModifiedType {
    return when (this) {
        com.ixvetix.core.SmartCleanModifiedType.UNMODIFIED -> SmartCleanModifiedType.UNMODIFIED
        com.ixvetix.core.SmartCleanModifiedType.USERMODIFIED -> SmartCleanModifiedType.USERMODIFIED
        else -> SmartCleanModifiedType.UNMODIFIED
    }
}

/**
 * Entries are converted one to one and in order. If any single entry throws, the whole timeline
 * fails. cmdDataRaw is passed through as cmdStr without being parsed.
 */
internal fun com.ixvetix.core.GenericHistoryTimeline.toNativeGenericTimelineType(): GenericTimeline {
    return GenericTimeline(
        entries = this.entries.map {
            // A throw here escapes map, this function and toAssetMissionHistoryItem, and is caught
            // by the runCatching in toNativeAssetHistoryData. That drops the whole mission item,
            // not just its timeline.
            it.toGenericTimelineEntry()
        },
        cmdStr = this.cmdDataRaw,
    )
}

/**
 * Copies the entry, mapping eventType and nodeType with the transform helpers and areaType through
 * ZoneType.fromString. The command text is lowercased with Locale.ROOT so the result does not
 * depend on the device locale. It is then wrapped in quotes to form a JSON string literal, which
 * CommandType's serializer decodes by serial name; for example, a command of Foo becomes the
 * quoted JSON text foo. A null command stays null, and text that matches no serial name makes
 * decodeFromString throw, which fails the whole timeline.
 */
internal fun com.ixvetix.core.GenericHistoryTimelineEntry.toGenericTimelineEntry(): GenericTimelineEntry {
    return GenericTimelineEntry(
        uid = this.uid,
        eventType = this.eventType.transform(),
        nodeType = this.nodeType.transform(),
        timeText = this.timeText,
        regionId = this.regionId,
        mapId = this.mapId,
        areaType = ZoneType.fromString(this.areaType),
        passCount = this.passCount,
        totalArea = this.totalArea,
        reason = this.reason,
        state = this.state,
        flAmt = this.flAmt,
        status = this.status,
        errorCode = this.errorCode,
        command = this.command?.lowercase(Locale.ROOT)?.let {
            // Parse the command from a JSON string literal
            Json.decodeFromString(CommandType.serializer(), "\"$it\"")
        },
        startTimestamp = this.startTimestamp,
        endTimestamp = this.endTimestamp,
    )
}

/**
 * Rebuilds the boolean-state map with native keys, copying values unchanged; an empty map gives an
 * empty map. Keys not matched by name all become DockIsKnown, so several source keys can land on
 * one key and the later assignment wins. HashMap iteration order is unspecified, so which value
 * survives is not fixed, and the result can have fewer entries than the input.
 */
internal fun convertRobotSpecificStates(
    robotSpecificStates: HashMap<RobotMissionBooleanStatusType, Boolean>
): HashMap<AssetMissionBooleanStatusType, Boolean> {
    // A new map is returned, so later changes to the result do not touch the source map.
    val convertedStates = HashMap<AssetMissionBooleanStatusType, Boolean>()
    robotSpecificStates.forEach { (key, value) ->
        val convertedKey = when (key) {
            RobotMissionBooleanStatusType.BinIsFull -> AssetMissionBooleanStatusType.BinIsFull
            RobotMissionBooleanStatusType.BinIsRemoved -> AssetMissionBooleanStatusType.BinIsRemoved
            RobotMissionBooleanStatusType.DockIsKnown -> AssetMissionBooleanStatusType.DockIsKnown
            RobotMissionBooleanStatusType.AudioIsActive -> AssetMissionBooleanStatusType.AudioIsActive
            else -> {AssetMissionBooleanStatusType.DockIsKnown}
        }
        convertedStates[convertedKey] = value
    }
    return convertedStates
}

/**
 * Converts a set of map-change flags by name, and anything not matched becomes DockMoved. Because
 * the result is a set, source values that convert to the same flag collapse into one, so the
 * output can be smaller than the input. An empty set yields an empty set.
 */
internal fun convertContinuousLearningChanges(continuousLearningChanges: HashSet<MissionHistoryMapChanges>) : HashSet<com.ixvetix.data.mission.MissionHistoryMapChanges>{
    val convertedContinuousLearningChanges = HashSet<com.ixvetix.data.mission.MissionHistoryMapChanges>()
    continuousLearningChanges.forEach {changes ->
        val convertedChanges = when (changes) {
            MissionHistoryMapChanges.AddedSpace -> com.ixvetix.data.mission.MissionHistoryMapChanges.AddedSpace
            MissionHistoryMapChanges.Rotated -> com.ixvetix.data.mission.MissionHistoryMapChanges.Rotated
            MissionHistoryMapChanges.DockMoved -> com.ixvetix.data.mission.MissionHistoryMapChanges.DockMoved
            else -> com.ixvetix.data.mission.MissionHistoryMapChanges.DockMoved
        }
        convertedContinuousLearningChanges.add(convertedChanges)
    }

    return convertedContinuousLearningChanges
}

/**
 * Converts a JSON string to RoutineCommand.
 * Returns null if the string cannot be parsed.
 */
internal fun convertCommandData(commandData: String): RoutineCommand? {
    // Unlike a timeline failure, a parse failure here is logged and turned into null, so the
    // mission item is still kept, just with null commandData.
    return runCatching {
        RoutineCommand.fromJson(commandData)
    }.onFailure { exception ->
        Log.e(
            "MissionHistoryExtensions",
            "Failed to convert commandData to RoutineCommand",
            exception
        )
    }.getOrNull()
}

// ================================
// ENUM CONVERSION HELPER FUNCTIONS - Native to Core/SDK
// ================================

internal fun AssetMissionHistoryCompletionStatus.toRobotMissionHistoryCompletionStatus(): RobotMissionHistoryCompletionStatus {
    // Reverse of toAssetMissionHistoryCompletionStatus. Every listed value round-trips to the same
    // name, and anything not matched becomes None.
    return when (this) {
        AssetMissionHistoryCompletionStatus.Completed -> RobotMissionHistoryCompletionStatus.Completed
        AssetMissionHistoryCompletionStatus.Full -> RobotMissionHistoryCompletionStatus.Full
        AssetMissionHistoryCompletionStatus.Empty -> RobotMissionHistoryCompletionStatus.Empty
        AssetMissionHistoryCompletionStatus.Stuck -> RobotMissionHistoryCompletionStatus.Stuck
        AssetMissionHistoryCompletionStatus.Canceled -> RobotMissionHistoryCompletionStatus.Canceled
        AssetMissionHistoryCompletionStatus.LowBattery -> RobotMissionHistoryCompletionStatus.LowBattery
        AssetMissionHistoryCompletionStatus.ClockError -> RobotMissionHistoryCompletionStatus.ClockError
        AssetMissionHistoryCompletionStatus.Busy -> RobotMissionHistoryCompletionStatus.Busy
        AssetMissionHistoryCompletionStatus.Incomplete -> RobotMissionHistoryCompletionStatus.Incomplete
        AssetMissionHistoryCompletionStatus.IncompleteCanReturn -> RobotMissionHistoryCompletionStatus.IncompleteCanReturn
        AssetMissionHistoryCompletionStatus.DndEnd -> RobotMissionHistoryCompletionStatus.DndEnd
        AssetMissionHistoryCompletionStatus.ReturnHomeEnd -> RobotMissionHistoryCompletionStatus.ReturnHomeEnd
        AssetMissionHistoryCompletionStatus.None -> RobotMissionHistoryCompletionStatus.None
        else -> RobotMissionHistoryCompletionStatus.None
    }
}

/**
 * Reverse of toAssetRankOverlap; unmatched values become Invalid.
 */
internal fun AssetRankOverlap.toRobotRankOverlap(): RobotRankOverlap {
    return when (this) {
        AssetRankOverlap.DetailClean -> RobotRankOverlap.DetailClean
        AssetRankOverlap.DeepClean -> RobotRankOverlap.DeepClean
        AssetRankOverlap.ExtendedClean -> RobotRankOverlap.ExtendedClean
        AssetRankOverlap.Invalid -> RobotRankOverlap.Invalid
        else -> RobotRankOverlap.Invalid
    }
}

/**
 * Reverse of toAssetPadCategory with the same Invalid fallback, so every listed category survives
 * a round trip unchanged.
 */
internal fun AssetPadCategory.toRobotPadCategory(): RobotPadCategory {
    return when (this) {
        AssetPadCategory.Invalid -> RobotPadCategory.Invalid
        AssetPadCategory.Damp -> RobotPadCategory.Damp
        AssetPadCategory.Dry -> RobotPadCategory.Dry
        AssetPadCategory.Wet -> RobotPadCategory.Wet
        AssetPadCategory.ReusableDamp -> RobotPadCategory.ReusableDamp
        AssetPadCategory.ReusableDry -> RobotPadCategory.ReusableDry
        AssetPadCategory.ReusableWet -> RobotPadCategory.ReusableWet
        AssetPadCategory.Plate -> RobotPadCategory.Plate
        AssetPadCategory.All -> RobotPadCategory.All
        AssetPadCategory.NoPad -> RobotPadCategory.NoPad
        else -> RobotPadCategory.Invalid
    }
}

/**
 * Unlike toNativeSmartCleanModifiedType, this receiver is not nullable; anything not matched
 * becomes UNMODIFIED.
 */
internal fun SmartCleanModifiedType.toCoreSmartCleanModifiedType(): com.ixvetix.core.SmartCleanModifiedType {
    return when (this) {
        SmartCleanModifiedType.UNMODIFIED -> com.ixvetix.core.SmartCleanModifiedType.UNMODIFIED
        SmartCleanModifiedType.USERMODIFIED -> com.ixvetix.core.SmartCleanModifiedType.USERMODIFIED
        else -> com.ixvetix.core.SmartCleanModifiedType.UNMODIFIED
    }
}

/**
 * This when has no else branch, so as an expression it must name every value of
 * GenericTimelineEventType. Adding a value to that type therefore needs a new branch here before
 * the code compiles; transform covers the opposite direction for its own type.
 */
internal fun GenericTimelineEventType.toCore(): GenericHistoryTimelineEventType {
    return when (this) {
        GenericTimelineEventType.Unknown -> GenericHistoryTimelineEventType.Unknown
        GenericTimelineEventType.Start -> GenericHistoryTimelineEventType.Start
        GenericTimelineEventType.Finish -> GenericHistoryTimelineEventType.Finish
        GenericTimelineEventType.OverallClean -> GenericHistoryTimelineEventType.OverallClean
        GenericTimelineEventType.Room -> GenericHistoryTimelineEventType.Room
        GenericTimelineEventType.Zone -> GenericHistoryTimelineEventType.Zone
        GenericTimelineEventType.PolygonLocation -> GenericHistoryTimelineEventType.PolygonLocation
        GenericTimelineEventType.Discovery -> GenericHistoryTimelineEventType.Discovery
        GenericTimelineEventType.Exploration -> GenericHistoryTimelineEventType.Exploration
        GenericTimelineEventType.Travel -> GenericHistoryTimelineEventType.Travel
        GenericTimelineEventType.Traversal -> GenericHistoryTimelineEventType.Traversal
        GenericTimelineEventType.Relocalizing -> GenericHistoryTimelineEventType.Relocalizing
        GenericTimelineEventType.Plan -> GenericHistoryTimelineEventType.Plan
        GenericTimelineEventType.InMissionCommand -> GenericHistoryTimelineEventType.InMissionCommand
        GenericTimelineEventType.Pause -> GenericHistoryTimelineEventType.Pause
        GenericTimelineEventType.PickedUp -> GenericHistoryTimelineEventType.PickedUp
        GenericTimelineEventType.Charge -> GenericHistoryTimelineEventType.Charge
        GenericTimelineEventType.Error -> GenericHistoryTimelineEventType.Error
        GenericTimelineEventType.BinFull -> GenericHistoryTimelineEventType.BinFull
        GenericTimelineEventType.TankEmpty -> GenericHistoryTimelineEventType.TankEmpty
        GenericTimelineEventType.Evac -> GenericHistoryTimelineEventType.Evac
        GenericTimelineEventType.Refill -> GenericHistoryTimelineEventType.Refill
        GenericTimelineEventType.PadWash -> GenericHistoryTimelineEventType.PadWash
        GenericTimelineEventType.SubRoom -> GenericHistoryTimelineEventType.SubRoom
    }
}

/**
 * Used by toGenericTimelineEntry for each entry's eventType. Like toCore it is exhaustive, mapping
 * each core event to the native event of the same name with no fallback value.
 */
internal fun GenericHistoryTimelineEventType.transform(): GenericTimelineEventType {
    return when (this) {
        GenericHistoryTimelineEventType.Unknown -> GenericTimelineEventType.Unknown
        GenericHistoryTimelineEventType.Start -> GenericTimelineEventType.Start
        GenericHistoryTimelineEventType.Finish -> GenericTimelineEventType.Finish
        GenericHistoryTimelineEventType.OverallClean -> GenericTimelineEventType.OverallClean
        GenericHistoryTimelineEventType.Room -> GenericTimelineEventType.Room
        GenericHistoryTimelineEventType.Zone -> GenericTimelineEventType.Zone
        GenericHistoryTimelineEventType.PolygonLocation -> GenericTimelineEventType.PolygonLocation
        GenericHistoryTimelineEventType.Discovery -> GenericTimelineEventType.Discovery
        GenericHistoryTimelineEventType.Exploration -> GenericTimelineEventType.Exploration
        GenericHistoryTimelineEventType.Travel -> GenericTimelineEventType.Travel
        GenericHistoryTimelineEventType.Traversal -> GenericTimelineEventType.Traversal
        GenericHistoryTimelineEventType.Relocalizing -> GenericTimelineEventType.Relocalizing
        GenericHistoryTimelineEventType.Plan -> GenericTimelineEventType.Plan
        GenericHistoryTimelineEventType.InMissionCommand -> GenericTimelineEventType.InMissionCommand
        GenericHistoryTimelineEventType.Pause -> GenericTimelineEventType.Pause
        GenericHistoryTimelineEventType.PickedUp -> GenericTimelineEventType.PickedUp
        GenericHistoryTimelineEventType.Charge -> GenericTimelineEventType.Charge
        GenericHistoryTimelineEventType.Error -> GenericTimelineEventType.Error
        GenericHistoryTimelineEventType.BinFull -> GenericTimelineEventType.BinFull
        GenericHistoryTimelineEventType.TankEmpty -> GenericTimelineEventType.TankEmpty
        GenericHistoryTimelineEventType.Evac -> GenericTimelineEventType.Evac
        GenericHistoryTimelineEventType.Refill -> GenericTimelineEventType.Refill
        GenericHistoryTimelineEventType.PadWash -> GenericTimelineEventType.PadWash
        GenericHistoryTimelineEventType.SubRoom -> GenericTimelineEventType.SubRoom
    }
}

/**
 * Node-type counterpart of the event mapping. It is also exhaustive with no fallback, so a new
 * native node type needs a branch here.
 */
internal fun GenericTimelineNodeType.toCore(): GenericHistoryTimelineNodeType {
    return when (this) {
        GenericTimelineNodeType.Unknown -> GenericHistoryTimelineNodeType.Unknown
        GenericTimelineNodeType.InProgress -> GenericHistoryTimelineNodeType.InProgress
        GenericTimelineNodeType.Upcoming -> GenericHistoryTimelineNodeType.Upcoming
        GenericTimelineNodeType.Complete -> GenericHistoryTimelineNodeType.Complete
        GenericTimelineNodeType.Error -> GenericHistoryTimelineNodeType.Error
        GenericTimelineNodeType.Custom -> GenericHistoryTimelineNodeType.Custom
    }
}

/**
 * Used by toGenericTimelineEntry for nodeType; each core node type maps to the native value of the
 * same name.
 */
internal fun GenericHistoryTimelineNodeType.transform(): GenericTimelineNodeType {
    return when (this) {
        GenericHistoryTimelineNodeType.Unknown -> GenericTimelineNodeType.Unknown
        GenericHistoryTimelineNodeType.InProgress -> GenericTimelineNodeType.InProgress
        GenericHistoryTimelineNodeType.Upcoming -> GenericTimelineNodeType.Upcoming
        GenericHistoryTimelineNodeType.Complete -> GenericTimelineNodeType.Complete
        GenericHistoryTimelineNodeType.Error -> GenericTimelineNodeType.Error
        GenericHistoryTimelineNodeType.Custom -> GenericTimelineNodeType.Custom
    }
}

/**
 * Reverse of convertRobotSpecificStates with the same rules. Unmatched keys fall to DockIsKnown,
 * colliding keys keep whichever value the HashMap iteration assigns last, and the map can shrink.
 */
internal fun convertRobotSpecificStatesFromNativeToCore(
    robotSpecificStates: HashMap<AssetMissionBooleanStatusType, Boolean>
): HashMap<RobotMissionBooleanStatusType, Boolean> {
    val convertedStates = HashMap<RobotMissionBooleanStatusType, Boolean>()
    robotSpecificStates.forEach { (key, value) ->
        val convertedKey = when (key) {
            AssetMissionBooleanStatusType.BinIsFull -> RobotMissionBooleanStatusType.BinIsFull
            AssetMissionBooleanStatusType.BinIsRemoved -> RobotMissionBooleanStatusType.BinIsRemoved
            AssetMissionBooleanStatusType.DockIsKnown -> RobotMissionBooleanStatusType.DockIsKnown
            AssetMissionBooleanStatusType.AudioIsActive -> RobotMissionBooleanStatusType.AudioIsActive
            else -> {RobotMissionBooleanStatusType.DockIsKnown}
        }
        convertedStates[convertedKey] = value
    }
    return convertedStates
}

/**
 * Reverse of convertContinuousLearningChanges. Unmatched flags become DockMoved, and flags that
 * convert to the same value collapse into one set element.
 */
internal fun convertContinuousLearningChangesFromNativeToCore(continuousLearningChanges: HashSet<com.ixvetix.data.mission.MissionHistoryMapChanges>) : HashSet<com.ixvetix.core.MissionHistoryMapChanges>{
    val convertedContinuousLearningChanges = HashSet<com.ixvetix.core.MissionHistoryMapChanges>()
    continuousLearningChanges.forEach {changes ->
        val convertedChanges = when (changes) {
            com.ixvetix.data.mission.MissionHistoryMapChanges.AddedSpace -> com.ixvetix.core.MissionHistoryMapChanges.AddedSpace
            com.ixvetix.data.mission.MissionHistoryMapChanges.Rotated -> com.ixvetix.core.MissionHistoryMapChanges.Rotated
            com.ixvetix.data.mission.MissionHistoryMapChanges.DockMoved -> com.ixvetix.core.MissionHistoryMapChanges.DockMoved
            else -> com.ixvetix.core.MissionHistoryMapChanges.DockMoved
        }
        convertedContinuousLearningChanges.add(convertedChanges)
    }

    return convertedContinuousLearningChanges
}

/**
 * Converts RoutineCommand to JSON string.
 * Returns empty string if the command is null.
 */
internal fun convertCommandDataFromNativeToCore(commandData: RoutineCommand?): String {
    // Errors from RoutineCommand.toJson are not caught here, unlike the parsing direction in
    // convertCommandData, so they reach the caller.
    return if (commandData != null) {
        RoutineCommand.toJson(commandData)
    } else {
        ""
    }
}
