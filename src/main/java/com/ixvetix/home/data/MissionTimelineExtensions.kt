/*
 * Converts mission timeline and playback values from the core package into the data-layer mission
 * models. GenericTimeline.transform maps every entry through GenericTimelineEntry.transform. That
 * function uses the event-type and node-type mappers and parses the areaType and command strings.
 * Size and playback descriptors are converted on their own, and playback uses the PlaybackType
 * mapper. The mapping functions have no else branch, so adding a core constant needs a matching
 * branch before the code compiles.
 */
package com.ixvetix.home.data

import com.ixvetix.core.GenericTimelineEventType
import com.ixvetix.core.GenericTimelineNodeType
import com.ixvetix.core.PlaybackDescriptor
import com.ixvetix.core.PlaybackType
import com.ixvetix.data.missioncommand.datamodels.CommandType
import com.ixvetix.data.mission.datamodels.GenericTimeline
import com.ixvetix.data.mission.datamodels.GenericTimelineEntry
import com.ixvetix.data.mission.datamodels.GenericTimelineEventType as DataGenericTimelineEventType
import com.ixvetix.data.mission.datamodels.GenericTimelineNodeType as DataGenericTimelineNodeType
import com.ixvetix.data.mission.datamodels.Playback
import com.ixvetix.data.mission.datamodels.PlaybackType as DataPlaybackType
import com.ixvetix.data.mission.datamodels.SizeDescriptor
import com.ixvetix.data.mission.datamodels.ZoneType

import kotlinx.serialization.json.Json

/**
 * Most fields are copied by name. areaType goes through ZoneType.fromString. A non-null command is
 * lowercased and wrapped in quotes so that it decodes as a JSON string literal with the
 * CommandType serializer. For example, "Clean" becomes "\"clean\"". A name with no matching
 * CommandType makes decodeFromString throw. A null command stays null.
 */
fun com.ixvetix.core.GenericTimelineEntry.transform() = GenericTimelineEntry(
	uid = uid,
	eventType = eventType.transform(),
	nodeType = nodeType.transform(),
	title = title,
	timeText = timeText,
	regionId = regionId,
	mapId = mapId,
	areaType = ZoneType.fromString(areaType),
	passCount = passCount,
	totalArea = totalArea,
	reason = reason,
	state = state,
	flAmt = flAmt,
	status = status,
	errorCode = errorCode,
	command = command?.run { Json.decodeFromString(CommandType.serializer(), "\"${this.lowercase()}\"") },
	startTimestamp = startTimestamp,
	endTimestamp = endTimestamp
)

/**
 * Maps each core event type to the data constant of the same name, with one exception.
 */
fun GenericTimelineEventType.transform() = when (this) {
	GenericTimelineEventType.Unknown -> DataGenericTimelineEventType.Unknown
	GenericTimelineEventType.Start -> DataGenericTimelineEventType.Start
	GenericTimelineEventType.Finish -> DataGenericTimelineEventType.Finish
	GenericTimelineEventType.OverallClean -> DataGenericTimelineEventType.OverallClean
	GenericTimelineEventType.Room -> DataGenericTimelineEventType.Room
	GenericTimelineEventType.Zone -> DataGenericTimelineEventType.Zone
	GenericTimelineEventType.PolygonLocation -> DataGenericTimelineEventType.PolygonLocation
	GenericTimelineEventType.Discovery -> DataGenericTimelineEventType.Discovery
	GenericTimelineEventType.Exploration -> DataGenericTimelineEventType.Exploration
	GenericTimelineEventType.Travel -> DataGenericTimelineEventType.Travel
	GenericTimelineEventType.Traversal -> DataGenericTimelineEventType.Traversal
	GenericTimelineEventType.Relocalizing -> DataGenericTimelineEventType.Relocalizing
	GenericTimelineEventType.Plan -> DataGenericTimelineEventType.Plan
	GenericTimelineEventType.InMissionCommand -> DataGenericTimelineEventType.InMissionCommand
	GenericTimelineEventType.Pause -> DataGenericTimelineEventType.Pause
	GenericTimelineEventType.PickedUp -> DataGenericTimelineEventType.PickedUp
	GenericTimelineEventType.Charge -> DataGenericTimelineEventType.Charge
	GenericTimelineEventType.Error -> DataGenericTimelineEventType.Error
	GenericTimelineEventType.BinFull -> DataGenericTimelineEventType.BinFull
	GenericTimelineEventType.TankEmpty -> DataGenericTimelineEventType.TankEmpty
	GenericTimelineEventType.Evac -> DataGenericTimelineEventType.Evac
	// Refill has no data constant of its own here and is reported as Unknown.
	GenericTimelineEventType.Refill -> DataGenericTimelineEventType.Unknown
	GenericTimelineEventType.PadWash -> DataGenericTimelineEventType.PadWash
	GenericTimelineEventType.SubRoom -> DataGenericTimelineEventType.SubRoom
}

/**
 * Entries keep their order. cmdDataRaw is passed through unparsed under the name cmdStr.
 */
fun com.ixvetix.core.GenericTimeline.transform() = GenericTimeline(
	entries = entries.map { it.transform() },
	cmdStr = cmdDataRaw
)

/**
 * Maps the five node states name for name.
 */
fun GenericTimelineNodeType.transform() = when (this) {
	GenericTimelineNodeType.Unknown -> DataGenericTimelineNodeType.Unknown
	GenericTimelineNodeType.InProgress -> DataGenericTimelineNodeType.InProgress
	GenericTimelineNodeType.Upcoming -> DataGenericTimelineNodeType.Upcoming
	GenericTimelineNodeType.Complete -> DataGenericTimelineNodeType.Complete
	GenericTimelineNodeType.Error -> DataGenericTimelineNodeType.Error
}

/**
 * Copies width, height and the fill flag without change.
 */
fun com.ixvetix.core.SizeDescriptor.transform() = SizeDescriptor(
	width = width,
	height = height,
	shouldFillAllTheView = shouldFillAllTheView
)

/**
 * Only type needs mapping. loopCount and speed are passed through unchanged.
 */
fun PlaybackDescriptor.transform() = Playback(
	type = type.transform(),
	loopCount = loopCount,
	speed = speed
)

/**
 * Covers the four core playback types, None, Unknown, Once and Loop, each mapped to the data
 * constant of the same name.
 */
fun com.ixvetix.core.PlaybackType.transform() = when (this) {
	com.ixvetix.core.PlaybackType.None -> DataPlaybackType.None
	com.ixvetix.core.PlaybackType.Unknown -> DataPlaybackType.Unknown
	com.ixvetix.core.PlaybackType.Once -> DataPlaybackType.Once
	com.ixvetix.core.PlaybackType.Loop -> DataPlaybackType.Loop
}
