/*
 * Builds a StatusAnimationTransformDescriptor from one JSON object by reading six numeric keys as
 * floats with the inherited parseFloat and passing them to the constructor.
 */
package com.ixvetix.core.platform.nativewrappers.platform.deserializers

import com.ixvetix.core.StatusAnimationTransformDescriptor

class StatusAnimationTransformDescriptorDeserializer : GenericDeserializer<StatusAnimationTransformDescriptor>() {

    val kDuration = "duration"
    val kLoopCount = "loopCount"
    val kFromAlpha = "fromAlpha"
    val kToAlpha = "toAlpha"
    val kTranslateToX = "translateToX"
    val kTranslateToY = "translateToY"

    override fun create(): StatusAnimationTransformDescriptor {
        val duration = parseFloat(kDuration)
        val loopCount = parseFloat(kLoopCount)
        val fromAlpha = parseFloat(kFromAlpha)
        val toAlpha = parseFloat(kToAlpha)
        val translateToX = parseFloat(kTranslateToX)
        val translateToY = parseFloat(kTranslateToY)

        // The arguments are positional and all Float, so swapping two, such as fromAlpha and
        // toAlpha, would still compile but feed the wrong values; keep this order in step with the
        // constructor.
        return StatusAnimationTransformDescriptor(
            duration,
            loopCount,
            fromAlpha,
            toAlpha,
            translateToX,
            translateToY
        )
    }
}
