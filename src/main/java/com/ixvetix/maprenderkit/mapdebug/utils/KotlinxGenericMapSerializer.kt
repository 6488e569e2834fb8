/*
 * Converts between JSON objects and plain Kotlin maps whose values are null, String, Boolean,
 * numbers, nested maps or lists. Serializing turns each value into a JsonElement through
 * toJsonElement and hands the finished JsonObject to the library's JsonObject serializer.
 * Deserializing reads the whole element tree and rebuilds it recursively, ending at toScalarOrNull
 * for each primitive, so integers that fit come back as Long and other numbers as Double, whatever
 * Number type was written.
 */
package com.ixvetix.maprenderkit.mapdebug.utils

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.serializer

object KotlinxGenericMapSerializer : KSerializer<Map<String, Any?>> {
    /**
     * A named class descriptor with no elements; the real output layout comes from the JsonObject
     * serializer that serialize delegates to.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("GenericMap")

    override fun serialize(encoder: Encoder, value: Map<String, Any?>) {
        // All values are converted before anything is encoded, so an unsupported value throws
        // before any output is written.
        return encoder.serializersModule.serializer<JsonObject>().serialize(encoder, JsonObject(value.mapValues { toJsonElement(value = it.value) }))
    }

    override fun deserialize(decoder: Decoder): Map<String, Any?> {
        // Only a JSON decoder can supply the raw element tree, so any other format fails here; a
        // top-level array or primitive fails on the next line.
        val jsonDecoder = (decoder as? JsonDecoder)?: throw SerializationException("Can only deserialize Json content to generic Map")
        val valueMap = (jsonDecoder.decodeJsonElement() as? JsonObject)?: throw SerializationException("Cannot deserialize Json content to generic Map")
        return valueMap.toMapWithNumericConversion()
    }

    // Json object converted to Map<String, Any?>, non-string primitive values are converted to Boolean, Long or Double
    private fun JsonObject.toMapWithNumericConversion(): Map<String, Any?> {
        // For example, {"a":1,"b":[true,"x"]} becomes a → 1L and b → [true, "x"].
        return entries.associate { (key, value) ->
            key to when (value) {
                is JsonPrimitive -> value.toScalarOrNull()
                is JsonObject -> value.toMapWithNumericConversion()
                is JsonArray -> value.toAnyNullableValueListWithNumericConversion()
                else -> throw SerializationException("Unsupported JSON element type: $value")
            }
        }
    }

    // Json array converted to List<Any?>, non-string primitive values are converted to Boolean, Long or Double
    private fun JsonArray.toAnyNullableValueListWithNumericConversion(): List<Any?> {
        // Order is kept, and each element goes through the same dispatch as object values.
        return this.map { jsonElement ->
            jsonElement.toAnyNullableValueWithNumericConversion()
        }
    }

    private fun JsonElement.toAnyNullableValueWithNumericConversion(): Any? {
        return when (this) {
            is JsonPrimitive -> this.toScalarOrNull()
            is JsonObject -> this.toMapWithNumericConversion()
            is JsonArray -> this.toAnyNullableValueListWithNumericConversion()
            else -> throw SerializationException("Unsupported JSON element type: $this")
        }
    }

    private fun JsonPrimitive.toScalarOrNull(): Any? {
        // JsonNull is checked first because it is itself a JsonPrimitive; a quoted "42" stays a
        // String.
        if (this is JsonNull) {
            return null
        } else if (this.isString) {
            return this.content
        } else {
            // The first parse that succeeds wins: true gives Boolean, 42 gives Long 42 before the
            // Double parser can take it, and 4.5 fails Long and gives Double; if none parse, the
            // result is null.
            return listOfNotNull(
                this.booleanOrNull,
                this.longOrNull,
                this.doubleOrNull
            ).firstOrNull()
        }
    }

    private fun toJsonElement(value: Any?): JsonElement {
        return when (value) {
            // Map is checked before Iterable; any other type, such as a data class, throws
            // SerializationException.
            null -> JsonNull
            is String -> JsonPrimitive(value)
            is Number -> JsonPrimitive(value)
            is Boolean -> JsonPrimitive(value)
            is Map<*, *> -> value.toJsonObject()
            is Iterable<*> -> value.toJsonArray()
            else -> {throw SerializationException("Cannot serialize value type $value") }
        }
    }

    private fun Map<*, *>.toJsonObject(): JsonObject {
        return JsonObject(
            this.entries.associate { (key, value) ->
                key.toString() to toJsonElement(value)
            }
        )
    }

    private fun Iterable<*>.toJsonArray(): JsonArray {
        return JsonArray(
            this.map { value ->
                toJsonElement(value)
            }
        )
    }

    private fun JsonObject.toMap():  Map<String, Any?> {
        return entries.associate { (key, value) ->
            key to when (value) {
                is JsonPrimitive -> value.toScalarOrNull()
                is JsonObject -> value.toMap()
                is JsonArray -> value.toAnyNullableValueList()
            }
        }
    }

    private fun JsonArray.toAnyNullableValueList(): List<Any?> {
        return this.map { jsonElement ->
            jsonElement.toAnyNullableValue()
        }
    }

    private fun JsonElement.toAnyNullableValue(): Any? {
        return when (this) {
            is JsonPrimitive -> this.toScalarOrNull()
            is JsonObject -> this.toMap()
            is JsonArray -> this.toList()
        }
    }
}
