/*
 * Names the kinds of event a history entry records; reordering the constants changes their ordinal
 * values.
 */
package com.ixvetix.core;

public enum GenericHistoryTimelineEventType {
	Unknown,
	Start,
	Finish,
	OverallClean,
	Room,
	Zone,
	PolygonLocation,
	Discovery,
	Exploration,
	Travel,
	Traversal,
	Relocalizing,
	Plan,
	InMissionCommand,
	Pause,
	PickedUp,
	Charge,
	Error,
	BinFull,
	TankEmpty,
	Evac,
	Refill,
	PadWash,
	SubRoom;
}
