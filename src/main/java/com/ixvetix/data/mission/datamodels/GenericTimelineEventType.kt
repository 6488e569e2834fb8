/*
 * Lists the kinds of timeline event, each tied to a fixed integer code that the custom serializer
 * writes and reads instead of the name.
 */
package com.ixvetix.data.mission.datamodels

import com.ixvetix.data.foundation.util.IntEnum
import kotlinx.serialization.Serializable

@Serializable(with = GenericTimelineEventTypeSerializer::class)
enum class GenericTimelineEventType(override val value: Int) : IntEnum<GenericTimelineEventType> {
    /**
     * Codes run from 0 to 23 with no gaps, so changing one alters how stored data is read.
     */
    Unknown(0),
    Start(1),
    Finish(2),
    OverallClean(3),
    Room(4),
    Zone(5),
    PolygonLocation(6),
    Discovery(7),
    Exploration(8),
    Travel(9),
    Traversal(10),
    Relocalizing(11),
    Plan(12),
    InMissionCommand(13),
    Pause(14),
    PickedUp(15),
    Charge(16),
    Error(17),
    BinFull(18),
    TankEmpty(19),
    Evac(20),
    Refill(21),
    PadWash(22),
    SubRoom(23)
}
