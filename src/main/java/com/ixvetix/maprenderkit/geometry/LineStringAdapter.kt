/*
 * Reads and writes a LineString as JSON with Gson. Serializing emits an object with a LineString
 * type tag and its coordinate list, leaving each Position to the context. Deserializing accepts
 * that object or a bare coordinate array, and rejects an object whose tag names another type.
 */
package com.ixvetix.maprenderkit.geometry

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class LineStringAdapter : JsonSerializer<Geometry.LineString>, JsonDeserializer<Geometry.LineString> {

    override fun serialize(src: Geometry.LineString, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        JsonObject().apply {
            addProperty("type", "LineString")
            add("coordinates", context.serialize(src.coordinates))
        }

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Geometry.LineString {

        // The anonymous subclass keeps the List<Position> type argument at runtime, so the context
        // knows the element type.
        val typeToken = object : TypeToken<List<Position>>() {}

        if (json.isJsonArray) {
            return Geometry.LineString(context.deserialize(json.asJsonArray, typeToken.type))
        } else {
            val jsonObject = json.asJsonObject
            val type = jsonObject.get("type").asString
            if (type != "LineString") throw JsonParseException("Unexpected geometry type: $type")

            return Geometry.LineString(
                context.deserialize(jsonObject.get("coordinates"), typeToken.type)
            )
        }
    }
}
