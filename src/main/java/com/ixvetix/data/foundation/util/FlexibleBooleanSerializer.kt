package com.ixvetix.data.foundation.util

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.intOrNull

/**
 * FlexibleBooleanSerializer handles cases where an API returns a Boolean either as:
 *  - A JSON boolean (true/false)
 *  - A JSON string ("true"/"false", "0"/"1")
 *  - A JSON number (1 / 0)
 *  - A JSON null
 *
 * Decoding rules:
 *  - true / "1" / number 1  -> true
 *  - false / "0" / number 0 -> false
 *  - null or unrecognized   -> null (no exception)
 *
 * Encoding uses a standard JSON boolean.
 */
object FlexibleBooleanSerializer : KSerializer<Boolean?> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("FlexibleBoolean", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: Boolean?) {
        if (value == null) {
            encoder.encodeNull()
        } else {
            encoder.encodeBoolean(value)
        }
    }

    override fun deserialize(decoder: Decoder): Boolean? {
        // Attempt to treat the input as a generic JsonElement; if anything goes wrong, return null.
        return try {
            // JsonElement decoding needs a Json decoder; with other formats it throws, and the
            // catch returns null.
            when (val element = decoder.decodeSerializableValue(JsonElement.serializer())) {
                is JsonNull -> null
                is JsonPrimitive -> when {
                    // Strings are checked first and lowercased, so "TRUE" and "1" give true, while
                    // "yes" gives null.
                    element.isString -> when (element.content.lowercase()) {
                        "true", "1" -> true
                        "false", "0" -> false
                        else -> null
                    }
                    // Boolean primitive at JSON level
                    element.booleanOrNull != null -> element.boolean
                    // Numeric primitive
                    element.intOrNull != null -> when (element.int) {
                        // Numbers other than 0 and 1 give null; 1.0 also gives null because
                        // intOrNull fails.
                        1 -> true
                        0 -> false
                        else -> null
                    }
                    else -> null
                }
                else -> null
            }
        } catch (e: Exception) {
            // Every decoding failure becomes null, so malformed input is never reported.
            null
        }
    }
}
