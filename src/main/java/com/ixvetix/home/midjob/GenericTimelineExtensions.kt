/*
 * Turns a GenericTimeline of raw mission entries into the ordered list of TimeLineEvent rows for
 * the mid-job timeline screen. getTimelineItems drives the work: when allFinished it first
 * collapses consecutive same-region entries with mergeSameRoomEvents, then classifies each entry
 * with getTimelineEventTypeAndState. It picks titles, icons and mode descriptions with the helpers
 * below, folds pause and cancel rows together and removes repeated cleaning rows with dedupLatest.
 * The result is always wrapped between a Start row and an End row. Start and Finish entries only
 * supply the times shown on those two rows.
 */
package com.ixvetix.home.midjob

import com.ixvetix.common.logging.Log
import com.ixvetix.common.ui.bridge.CommonViewConfigurations
import com.ixvetix.data.mission.datamodels.GenericTimeline
import com.ixvetix.data.mission.datamodels.GenericTimelineEntry
import com.ixvetix.data.mission.datamodels.GenericTimelineEventType
import com.ixvetix.data.mission.datamodels.GenericTimelineNodeType
import com.ixvetix.data.missioncommand.datamodels.CommandParams
import com.ixvetix.data.missioncommand.datamodels.MissionPreferenceValue
import com.ixvetix.data.missioncommand.datamodels.RoutineCommand
import com.ixvetix.home.R
import com.ixvetix.home.screens.productDetails.ErrorCardViewDataProvider
import com.ixvetix.home.screens.util.RegionUiType
import com.ixvetix.irobotui.components.timeline.TimeLineEvent
import com.ixvetix.irobotui.components.timeline.TimeLineIconState
import com.ixvetix.irobotui.components.timeline.TimeLineProgress
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.primemodels.dataproviders.timelineRegionTitle

private val skipRoomStatuses = listOf(7, 8) // statuses to consider a room skipped in mid-clean timeline
private const val minIncompleteCleaningStatus = 4 // lowest status that marks cleaning as incomplete (not "done")
private const val minErrorPadWashState = 649 // states ≥ 649 mark pad washing as incomplete

/**
 * Suspends only because error titles may be looked up through the dynamic errors delegate in
 * timelineErrorTitle.
 */
suspend fun GenericTimeline.getTimelineItems(
    assetId: String,
    regionsNamesMap: Map<RegionUiType, StringResource>,
    allFinished: Boolean
): List<TimeLineEvent> {
    log("getTimelineItems: timeline: $this")
    log("getTimelineItems: allFinished=$allFinished, entries=${entries.size}, regionsNamesMap=$regionsNamesMap")
    // Each row is tagged with its TimelineEventType so that areEqual can check the type while
    // removing repeats; the tags are dropped at the end.
    val timeLineEvents = mutableListOf<Pair<TimeLineEvent, TimelineEventType?>>()
    var startTime: StringResource = StringResource.None
    var endTime: StringResource = StringResource.None
    var lastRegionTitle: StringResource = StringResource.None
    // Merging happens only for a finished timeline. A live one keeps every entry, so repeated
    // rooms stay visible as separate rows.
    val entriesToProcess =
        if (allFinished) mergeSameRoomEvents()
        else entries
    // Only used to log a warning when a region id appears twice; duplicates are still processed.
    val compositeRegions: MutableSet<String> = mutableSetOf()
    for (entry in entriesToProcess) {
        if (entry.eventType == GenericTimelineEventType.Start) {
            startTime = entry.getTime() ?: StringResource.None
            continue
        } else if (entry.eventType == GenericTimelineEventType.Finish) {
            endTime = entry.getTime() ?: StringResource.None
            continue
        }

        // The End row shows the latest non-blank time seen. If no Finish entry sets it, this is
        // the time of the last entry that had one.
        entry.getTime()?.let { endTime = it }
        val typeAndState = entry.getTimelineEventTypeAndState()
        if (typeAndState == null) {
            // skip entries without a timeline event type
            continue
        }
        val timelineEventType = typeAndState.first
        val timelineEventState = typeAndState.second

        var title: StringResource = timelineEventType.getTitle() ?: StringResource.None
        var description: StringResource = StringResource.None

        // Only these three types take the region name as title and the cleaning mode as
        // description. They also update lastRegionTitle, which later pause and error rows refer
        // to.
        val isRegionRelatedEventType = timelineEventType == TimelineEventType.Cleaning
                || timelineEventType == TimelineEventType.CleaningCancelled
                || timelineEventType == TimelineEventType.Skipped
        val regionId = entry.regionId
        if (isRegionRelatedEventType && regionId != null) {
            if (!compositeRegions.add(regionId)) {
                log("***Warning: duplicate region id $regionId in entry $entry")
            }
            title = timelineRegionTitle(entry, regionsNamesMap, cmd)
            description = modeRegionTitle(entry, cmd)
            lastRegionTitle = title
        }

        // This check runs after the region title is recorded, so a skipped in-progress entry can
        // still set lastRegionTitle for the rows after it.
        if (allFinished && entry.nodeType == GenericTimelineNodeType.InProgress) {
            log("Skipping in-progress entry as all are finished: $entry")
            continue
        }
        if (allFinished && timelineEventType == TimelineEventType.Cleaning
            && timelineEventState == TimelineEventState.Complete && entry.durationSec == null) {
            log("*** warning: cleaning event with complete state, but no duration: $entry")
        }

        // A pause folds into the previous row instead of standing alone. `last` is read before any
        // removal, so after a CancelledSolid row is dropped the Paused check below fails and a
        // paused sub-entry is added in its place.
        if (timelineEventType == TimelineEventType.Paused && timeLineEvents.isNotEmpty()) {
                val last = timeLineEvents.lastOrNull()

                if (last?.first?.innerIcon == TimeLineIconState.CancelledSolid) {
                    log("Treating reason > 4 as paused instead of cancelled, as we received a paused event after it")
                    timeLineEvents.removeAt(timeLineEvents.lastIndex)
                }
                // Consecutive pauses give only one paused sub-entry, because the first one already
                // carries the Paused inner icon.
                if (last?.first?.innerIcon == TimeLineIconState.Paused) {
                    log("Skipping paused entry, as previous room has a pause sub-entry: $entry")
                } else {
                    // paused sub-entry after a non-paused room
                    TimeLineEvent(
                        iconState = TimeLineIconState.NoIcon,
                        title = pausedTitle(lastRegionTitle),
                        progress = TimeLineProgress.Past,
                        time = StringResource.None,
                        description = StringResource.None,
                        innerIcon = TimeLineIconState.Paused,
                    ).let {
                        log("paused sub-entry: $it")
                        timeLineEvents += it to timelineEventType
                    }
                }
            } else {
            // an entry following one of the same region shows its icon as an inner icon
            val isSameRegion = timeLineEvents.isNotEmpty() && timeLineEvents.last().first.title == lastRegionTitle
            when (timelineEventType) {
                TimelineEventType.Error -> TimeLineEvent(
                    iconState = if (isSameRegion) TimeLineIconState.NoIcon else TimeLineIconState.Error,
                    title = timelineErrorTitle(entry, assetId),
                    progress = TimeLineProgress.Past,
                    time = StringResource.None,
                    description = description,
                    innerIcon = if (isSameRegion) TimeLineIconState.Error else TimeLineIconState.NoIcon,
                )
                TimelineEventType.Cancelled -> TimeLineEvent(
                    iconState = if (isSameRegion) TimeLineIconState.NoIcon else TimeLineIconState.CancelledSolid,
                    title = title,
                    progress = TimeLineProgress.Past,
                    time = StringResource.None,
                    description = description,
                    innerIcon = if (isSameRegion) TimeLineIconState.CancelledSolid else TimeLineIconState.NoIcon,
                )
                else -> TimeLineEvent(
                    iconState = if (entry.status != null && entry.status!! > 2
                        && timelineEventType != TimelineEventType.Skipped
                        && timelineEventState != TimelineEventState.Incomplete) {
                        TimeLineIconState.Unfinished
                    } else {
                        iconState(timelineEventType, timelineEventState, allFinished)
                    },
                    title = title,
                    progress = TimeLineProgress.Past,
                    time = entry.getTime(),
                    description = description,
                    innerIcon = TimeLineIconState.NoIcon,
                )
            }.let {
                log("Processed entry: $it")
                timeLineEvents += it to timelineEventType
            }
    }
    }

    // The Start and End rows are paired with a null type, so areEqual never treats them as
    // repeats. unzip().first then drops the type tags from every row.
    return (TimeLineEvent(
        iconState = TimeLineIconState.Start,
        title = StringResource.Id(R.string.timeline_text_start),
        time = startTime,
        progress = TimeLineProgress.Past,
        description = StringResource.None,
        innerIcon = TimeLineIconState.NoIcon,
    ).let {
        listOf(it to null)
    } + timeLineEvents.dedupLatest(::areEqual)
        .apply { forEach { log("result entry: $it") } } + TimeLineEvent(
        iconState = TimeLineIconState.End,
        title = StringResource.Id(R.string.end_label),
        time = endTime,
        progress = TimeLineProgress.Past,
        description = StringResource.None,
        innerIcon = TimeLineIconState.NoIcon,
    ).let {
        it to null
    }).unzip().first
}

/**
 * Keeps the later of two equal neighbours, so each run of equal items collapses to its last one.
 * Example: [A, A', B] with A equal to A' gives [A', B]. Only neighbours in the output are
 * compared, so a run of any length collapses.
 */
fun <T> Collection<T>.dedupLatest(areEqual: (T, T) -> Boolean): List<T> {
    val result = mutableListOf<T>()
    forEach {
        if (result.isNotEmpty() && areEqual(result.last(), it)) {
            result.removeAt(result.lastIndex)
        }
        result.add(it)
    }
    return result
}

private fun areEqual(
    a: Pair<TimeLineEvent, TimelineEventType?>,
    b: Pair<TimeLineEvent, TimelineEventType?>,
): Boolean {
    // Both rows must be tagged Cleaning. Pause, error and other rows are never removed even when
    // they look alike.
    if (a.second == b.second && a.second == TimelineEventType.Cleaning) {
        // only consecutive cleaning entries with the same title, inner icon and description are duplicates
        val (first, second) = a.first to b.first
        if (first.title == second.title && first.innerIcon == second.innerIcon
            && first.description == second.description) {
            return true
        }
    }
    return false
}

/**
 * With no region seen yet, the plain paused text is used. Otherwise the region title is placed
 * into the paused-with-region string.
 */
private fun pausedTitle(regionTitle: StringResource): StringResource =
    if (regionTitle == StringResource.None) StringResource.Id(R.string.timeline_text_paused)
    else StringResource.IdArgsCompose(R.string.timeline_text_paused_with_region_name, listOf(regionTitle))

/**
 * Entries are merged when they are next to each other and share a non-null region id and event
 * type. The first entry of each run is kept, with the latest end timestamp in the run and the node
 * type of the run's last entry. Example: Room r1 ending at 100, Room r1 ending at 150, Room r2
 * gives two entries, r1 ending at 150 and r2 unchanged.
 */
private fun GenericTimeline.mergeSameRoomEvents(): List<GenericTimelineEntry> {
    if (entries.isEmpty()) {
        log("No entries to merge in GenericTimeline")
        return mutableListOf()
    }
    val mergedEntries: MutableList<GenericTimelineEntry> = mutableListOf()
    var previousEntry = entries.first()
    var maxEndTimestamp: Int? = previousEntry.endTimestamp
    var maxNodeType: GenericTimelineNodeType = previousEntry.nodeType
    for (nextEntry in entries.drop(1)) {
        if (!shouldMergeEntries(previousEntry, nextEntry)) {
            mergedEntries += previousEntry.copy(
                nodeType = maxNodeType,
                endTimestamp = maxEndTimestamp,
            )
            previousEntry = nextEntry
            maxEndTimestamp = nextEntry.endTimestamp
            maxNodeType = nextEntry.nodeType
        } else {
            // maxEndTimestamp takes the larger end time, but maxNodeType simply takes the newest
            // entry's node type. Despite its name, it is not a maximum.
            maxEndTimestamp = maxOf(maxEndTimestamp, nextEntry.endTimestamp)
            maxNodeType = nextEntry.nodeType
            log("Merging entries starting at: $previousEntry, skipping: $nextEntry")
        }
    }
    mergedEntries += previousEntry.copy(
        nodeType = maxNodeType,
        endTimestamp = maxEndTimestamp,
    )
    return mergedEntries
}

/**
 * Entries without a region id never merge, even when their event types match.
 */
private fun shouldMergeEntries(currentEntry: GenericTimelineEntry, nextEntry: GenericTimelineEntry): Boolean =
    currentEntry.regionId != null &&
            currentEntry.regionId == nextEntry.regionId &&
            currentEntry.eventType == nextEntry.eventType

/**
 * A null-tolerant maximum: a null value is ignored. Example: maxOf(null, 5) is 5, and maxOf(null,
 * null) is null.
 */
fun maxOf(a: Int?, b: Int?): Int? = when {
    a == null -> b
    b == null -> a
    else -> Math.max(a, b)
}


/**
 * Blank or missing time text gives null. Callers then keep their earlier time or fall back to
 * StringResource.None.
 */
fun GenericTimelineEntry.getTime(): StringResource? = timeText
    ?.takeIf { it.isNotBlank() }
    ?.let { StringResource.Value(it) }

/**
 * Only Complete maps to Past and only InProgress maps to Now; every other node type, including
 * Error, maps to Future.
 */
private fun progress(entry: GenericTimelineEntry) = when (entry.nodeType) {
    GenericTimelineNodeType.Complete -> TimeLineProgress.Past
    GenericTimelineNodeType.InProgress -> TimeLineProgress.Now
    GenericTimelineNodeType.Unknown,
    GenericTimelineNodeType.Upcoming,
    GenericTimelineNodeType.Error,
    GenericTimelineNodeType.Custom -> TimeLineProgress.Future
}

private fun iconState(
    type: TimelineEventType,
    state: TimelineEventState,
    allFinished: Boolean,
) = when {
    type == TimelineEventType.Start -> TimeLineIconState.Start
    type == TimelineEventType.Finish -> TimeLineIconState.End
    !allFinished && state == TimelineEventState.InProgress -> TimeLineIconState.InProgress
    !allFinished && state == TimelineEventState.ComingUp -> TimeLineIconState.NotStarted
    else -> when (type) {
        TimelineEventType.Error -> TimeLineIconState.Error
        TimelineEventType.Cancelled -> TimeLineIconState.CancelledSolid
        TimelineEventType.Start -> TimeLineIconState.Start
        TimelineEventType.Finish -> TimeLineIconState.End
        TimelineEventType.Cleaning -> when (state) {
            TimelineEventState.Incomplete -> TimeLineIconState.Percentage(percent = 50)
            else -> TimeLineIconState.Complete
        }

        TimelineEventType.Skipped -> TimeLineIconState.Skip
        TimelineEventType.CleaningCancelled -> TimeLineIconState.Cancelled
        TimelineEventType.PadWash -> when (state) {
            TimelineEventState.Incomplete -> TimeLineIconState.RefillIncomplete
            else -> TimeLineIconState.Refill
        }

        TimelineEventType.EmptyBin -> TimeLineIconState.BinEmpty
        TimelineEventType.Charge -> TimeLineIconState.Charging
        TimelineEventType.Paused -> TimeLineIconState.Paused
    }
}

/**
 * Returns null when getEventType finds no timeline type. The entry is then skipped by
 * getTimelineItems.
 */
internal fun GenericTimelineEntry.getTimelineEventTypeAndState(): Pair<TimelineEventType, TimelineEventState>? {
    var type = getEventType()
    var state = TimelineEventState.ComingUp
    // Entries whose node type is Upcoming, Unknown or Custom keep the ComingUp state. An Error
    // node overrides the type to Error whatever the event was.
    when (nodeType) {
        GenericTimelineNodeType.Complete -> {
            state = TimelineEventState.Complete
            if (type == TimelineEventType.Cleaning) {
                // A missing status counts as 0, so a completed cleaning with no status stays
                // Complete.
                val status = status ?: 0
                if (status in skipRoomStatuses) {
                    type = TimelineEventType.Skipped
                } else if (status >= minIncompleteCleaningStatus) {
                    state = TimelineEventState.Incomplete
                }
            }
            if (type == TimelineEventType.PadWash) {
                // A missing pad wash state counts as 0, which stays below minErrorPadWashState, so
                // the wash shows as complete.
                if ((this.state ?: 0) >= minErrorPadWashState) {
                    state = TimelineEventState.Incomplete
                }
            }
        }
        GenericTimelineNodeType.InProgress -> state = TimelineEventState.InProgress
        GenericTimelineNodeType.Error -> {
            type = TimelineEventType.Error
            state = TimelineEventState.Complete // errors are shown as complete in the timeline
        }
        else -> {
            // do nothing
        }
    }

    val result = type?.let {
        // Start is forced to Complete, even for an in-progress or upcoming node.
        it to (if (type == TimelineEventType.Start) TimelineEventState.Complete else state)
    }
    log("getTimelineEventTypeAndState: $this, type: $type, state: $state")
    return result
}

private fun GenericTimelineEntry.getEventType() = when (this.eventType) {
    GenericTimelineEventType.Start -> TimelineEventType.Start
    GenericTimelineEventType.Finish -> TimelineEventType.Finish
    GenericTimelineEventType.OverallClean,
    GenericTimelineEventType.Room,
    GenericTimelineEventType.Zone,
    GenericTimelineEventType.PolygonLocation -> TimelineEventType.Cleaning
    // Discovery counts as cleaning only when its region id is present, not "0" and not empty.
    // Otherwise it gets no type and no row.
    GenericTimelineEventType.Discovery -> regionId.let { regionId ->
        when {
            regionId != null && regionId != "0" && regionId != "" -> TimelineEventType.Cleaning
            else -> null
        }
    }
    GenericTimelineEventType.Pause -> TimelineEventType.Paused
    GenericTimelineEventType.Charge -> TimelineEventType.Charge
    GenericTimelineEventType.Error -> TimelineEventType.Error
    GenericTimelineEventType.Evac -> TimelineEventType.EmptyBin
    GenericTimelineEventType.PadWash -> TimelineEventType.PadWash
    GenericTimelineEventType.Travel -> {
        // Travel only shows up for reason 6, as a Cancelled row; other Travel entries give no row.
        when (reason) {
            6 -> TimelineEventType.Cancelled
            else -> null
        }
    }

    else -> null
}

/**
 * Gives StringResource.None when there is no command or no params for the region, so the row has
 * no mode description.
 */
fun modeRegionTitle(entry: GenericTimelineEntry, cmd: RoutineCommand?): StringResource {
    // to get stored params for a given region, to look up the mode of cleaning to state in the timeline:
    val params = cmd?.paramsForRegion(entry.regionId)
    if (params == null) {
        log("No params for region ${entry.regionId} in $cmd")
    }
    return getModeFromParametersForTimeline(params)
}


fun getModeFromParametersForTimeline(params: CommandParams?): StringResource {
    return if (params == null) StringResource.None
    else MissionPreferenceValue.CleaningMode.values()[0].read(params).let { res ->
        when (res) {
            MissionPreferenceValue.CleaningMode.Vacuum -> StringResource.Id(R.string.cleaning_prefs_vacuum)
            MissionPreferenceValue.CleaningMode.Mop -> StringResource.Id(R.string.mop)
            MissionPreferenceValue.CleaningMode.VacuumAndMop -> StringResource.Id(R.string.map_legend_type_vacuum_and_mop)
            MissionPreferenceValue.CleaningMode.VacThenMop -> StringResource.Id(R.string.vacuum_then_mop)
            MissionPreferenceValue.CleaningMode.Mopping -> StringResource.Id(R.string.mop)
            null -> StringResource.None
        }
    }
}

/**
 * A dynamic title from the delegate comes first. If there is no delegate or no entry for the code,
 * it falls back to the numbered error string. Example: errorCode 12 gives timeline_text_error_num
 * with argument "12".
 */
suspend fun timelineErrorTitle(entry: GenericTimelineEntry, assetId: String): StringResource =
    if (entry.errorCode == null) {
        StringResource.None
    } else {
        CommonViewConfigurations.dynamicErrorsDelegate?.getString(
            error = entry.errorCode ?: 0,
            assetId = assetId,
            componentName = "error_card",
            field = ErrorCardViewDataProvider.ErrorCardConstants.FIELD_TITLE,
        )?.let {
            log("Error code ${entry.errorCode} has dynamic message in $assetId: $it")
            StringResource.Value(it)
        } ?: run {
            log("No dynamic error message for code ${entry.errorCode} in $assetId")
            StringResource.IdArgs(
                id = R.string.timeline_text_error_num,
                args = listOf((entry.errorCode ?: 0).toString())
            )
        }
    }

/**
 * All logging in this file goes out as debug messages under one shared tag.
 */
private fun log(message: String) {
    Log.globalLogger.d("GenericTimelineExtensions", message)
}
