/*
 * Lists the kinds of event a GenericTimelineEntry can carry; Unknown is the first constant, with
 * ordinal 0.
 */
package com.ixvetix.core;

public enum GenericTimelineEventType {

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
    SubRoom

}
