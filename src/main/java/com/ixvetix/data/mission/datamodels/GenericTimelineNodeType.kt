/*
 * Lists the states of a timeline node, each serialized as a fixed integer code from 0 to 5.
 */
package com.ixvetix.data.mission.datamodels

import com.ixvetix.data.foundation.util.IntEnum
import kotlinx.serialization.Serializable

@Serializable(with = GenericTimelineNodeTypeSerializer::class)
enum class GenericTimelineNodeType(override val value: Int): IntEnum<GenericTimelineNodeType> {
    Unknown(0),
    InProgress(1),
    Upcoming(2),
    Complete(3),
    Error(4),
    Custom(5),
}
