/*
 * Builds a StatusVisualMediaDescriptor from one JSON object that pairs a background layer and a
 * foreground layer, each with an optional image, animation sequence and animation transform. The
 * six nested objects are decoded through the Gson context by deserializeOptional, so the adapters
 * registered for those classes do the nested work, and a missing or undecodable part becomes null.
 * Only duration and loopCount are read directly, as floats.
 */
package com.ixvetix.core.platform.nativewrappers.platform.deserializers

import com.google.gson.JsonElement
import com.ixvetix.core.ResourceDescriptor
import com.ixvetix.core.StatusAnimationSequenceDescriptor
import com.ixvetix.core.StatusAnimationTransformDescriptor
import com.ixvetix.core.StatusVisualMediaDescriptor

class StatusVisualMediaDescriptorDeserializer : GenericDeserializer<StatusVisualMediaDescriptor>() {

    val kBackgroundImage = "backgroundImage"
    val kBackgroundAnimationSequence = "backgroundAnimationSequence"
    val kBackgroundAnimationTransform = "backgroundAnimationTransform"
    val kForegroundImage = "foregroundImage"
    val kForegroundAnimationSequence = "foregroundAnimationSequence"
    val kForegroundAnimationTransform = "foregroundAnimationTransform"
    /**
     * These two keys are read from this object itself; the sequence and transform deserializers
     * read keys of the same names inside their own nested objects.
     */
    val kDuration = "duration"
    val kLoopCount = "loopCount"

    override fun create(): StatusVisualMediaDescriptor {
        // For example, {"backgroundImage": null, "foregroundImage": {...}} leaves backgroundImage
        // null and decodes only the foreground image, since each part is read on its own.
        val backgroundImage =
            deserializeOptional(kBackgroundImage, ResourceDescriptor::class.java)
        val backgroundAnimationSequence =
            deserializeOptional(
                kBackgroundAnimationSequence,
                StatusAnimationSequenceDescriptor::class.java
            )
        val backgroundAnimationTransform =
            deserializeOptional(
                kBackgroundAnimationTransform,
                StatusAnimationTransformDescriptor::class.java
            )
        val foregroundImage =
            deserializeOptional(kForegroundImage, ResourceDescriptor::class.java)
        val foregroundAnimationSequence =
            deserializeOptional(
                kForegroundAnimationSequence,
                StatusAnimationSequenceDescriptor::class.java
            )
        val foregroundAnimationTransform =
            deserializeOptional(
                kForegroundAnimationTransform,
                StatusAnimationTransformDescriptor::class.java
            )
        val duration = parseFloat(kDuration)
        val loopCount = parseFloat(kLoopCount)

        return StatusVisualMediaDescriptor(
            backgroundImage,
            backgroundAnimationSequence,
            backgroundAnimationTransform,
            foregroundImage,
            foregroundAnimationSequence,
            foregroundAnimationTransform,
            duration,
            loopCount
        )
    }

    // Missing, null or unreadable values yield null.
    private fun <T> deserializeOptional(key: String, type: Class<T>): T? {
        val element: JsonElement? = json.asJsonObject.get(key)
        return if (element != null && !element.isJsonNull) {
            try {
                // The Class argument, not T, tells the context which adapter to use, because T is
                // erased at runtime.
                context.deserialize<T>(element, type)
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
    }
}
