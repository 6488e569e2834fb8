/*
 * Builds a ResourceDescriptor from one JSON object: the type goes through the inherited
 * parseResourceType, the id and background colour through parseString, and the playback and view
 * size objects are handed to the Gson context via deserializeOptional, so a missing or undecodable
 * nested object leaves that field null.
 */
package com.ixvetix.core.platform.nativewrappers.platform.deserializers

import com.google.gson.JsonElement
import com.ixvetix.core.PlaybackDescriptor
import com.ixvetix.core.ResourceDescriptor
import com.ixvetix.core.SizeDescriptor

class ResourceDescriptorDeserializer : GenericDeserializer<ResourceDescriptor>() {

    val kType = "type"
    val kId = "id"
    val kPlayback = "playback"
    val kViewSize = "viewSize"
    val kBackgroundColor = "backgroundColor"

    override fun create(): ResourceDescriptor {
        val type = parseResourceType(kType)
        val id = parseString(kId)
        val playback =
            deserializeOptional(kPlayback, PlaybackDescriptor::class.java)
        val viewSize =
            deserializeOptional(kViewSize, SizeDescriptor::class.java)
        // The background colour is passed on exactly as parseString returns it, with no
        // empty-string fallback like the one the product status names get.
        val backgroundColor = parseString(kBackgroundColor)

        return ResourceDescriptor(
            type,
            id,
            playback,
            viewSize,
            backgroundColor
        )
    }

    // Missing, null or unreadable values yield null.
    private fun <T> deserializeOptional(key: String, type: Class<T>): T? {
        val element: JsonElement? = json.asJsonObject.get(key)
        return if (element != null && !element.isJsonNull) {
            try {
                context.deserialize<T>(element, type)
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
    }
}
