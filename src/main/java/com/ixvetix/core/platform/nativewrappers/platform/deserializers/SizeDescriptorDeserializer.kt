/*
 * Builds a SizeDescriptor from one JSON object by reading width and height as doubles and
 * shouldFillAllTheView as a boolean with the inherited parse helpers, then passing them
 * positionally to the constructor.
 */
package com.ixvetix.core.platform.nativewrappers.platform.deserializers

import com.ixvetix.core.SizeDescriptor

class SizeDescriptorDeserializer : GenericDeserializer<SizeDescriptor>() {

    val kWidth = "width"
    val kHeight = "height"
    val kShouldFillAllTheView = "shouldFillAllTheView"

    override fun create(): SizeDescriptor {
        val width = parseDouble(kWidth)
        val height = parseDouble(kHeight)
        val shouldFillAllTheView = parseBoolean(kShouldFillAllTheView)

        return SizeDescriptor(
            width,
            height,
            shouldFillAllTheView
        )
    }
}
