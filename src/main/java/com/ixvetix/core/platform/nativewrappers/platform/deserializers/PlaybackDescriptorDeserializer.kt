/*
 * Builds a PlaybackDescriptor from the values under type, loopCount and speed, each read by a base
 * class parse helper in constructor order.
 */
package com.ixvetix.core.platform.nativewrappers.platform.deserializers

import com.ixvetix.core.PlaybackDescriptor

class PlaybackDescriptorDeserializer: GenericDeserializer<PlaybackDescriptor>() {

    val kType = "type"
    val kLoopCount = "loopCount"
    val kSpeed = "speed"

    override fun create(): PlaybackDescriptor {
        return PlaybackDescriptor(parsePlaybackType(kType), parseInteger(kLoopCount), parseFloat(kSpeed))
    }

}
