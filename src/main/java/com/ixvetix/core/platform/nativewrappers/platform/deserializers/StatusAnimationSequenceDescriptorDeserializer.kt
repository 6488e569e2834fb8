/*
 * Builds a StatusAnimationSequenceDescriptor from one JSON object: duration and loopCount are read
 * as floats and sequence as a string array, all through inherited parse helpers.
 */
package com.ixvetix.core.platform.nativewrappers.platform.deserializers

import com.ixvetix.core.StatusAnimationSequenceDescriptor

class StatusAnimationSequenceDescriptorDeserializer : GenericDeserializer<StatusAnimationSequenceDescriptor>() {

    val kDuration = "duration"
    val kLoopCount = "loopCount"
    val kSequence = "sequence"

    override fun create(): StatusAnimationSequenceDescriptor {
        val duration = parseFloat(kDuration)
        // The key is read with parseFloat like duration, so the constructor receives loopCount as
        // a float.
        val loopCount = parseFloat(kLoopCount)
        val sequence = parseStringArray(kSequence)

        return StatusAnimationSequenceDescriptor(
            duration,
            loopCount,
            sequence
        )
    }
}
