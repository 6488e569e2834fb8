/*
 * Resource kinds serialized through ResourceTypeSerializer, each carrying the fixed integer value
 * that IntEnum requires.
 */
package com.ixvetix.data.mission.datamodels

import com.ixvetix.data.foundation.util.IntEnum
import kotlinx.serialization.Serializable

@Serializable(with = ResourceTypeSerializer::class)
enum class ResourceType(override val value: Int) : IntEnum<ResourceType> {
    Unknown(0),
    Image(1),
    Video(2),
    Animation(3),
}
