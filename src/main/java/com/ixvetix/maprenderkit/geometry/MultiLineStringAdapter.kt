/*
 * Reads and writes a MultiLineString as JSON with Gson, in the same two shapes as the other
 * geometry adapters. Serializing writes a tagged object with a coordinates member, and
 * deserializing also accepts a bare nested array. Coordinates are a list of lines, each a list of
 * positions, and the context handles the nested lists and each Position.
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

class MultiLineStringAdapter : JsonSerializer<Geometry.MultiLineString>, JsonDeserializer<Geometry.MultiLineString> {

    override fun serialize(src: Geometry.MultiLineString, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        JsonObject().apply {
            addProperty("type", "MultiLineString")
            add("coordinates", context.serialize(src.coordinates))
        }

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Geometry.MultiLineString {

        // Two list levels: the outer one holds lines, and the inner one holds the positions of one
        // line.
        val typeToken = object : TypeToken<List<List<Position>>>() {}

        if (json.isJsonArray) {
            return Geometry.MultiLineString(context.deserialize(json.asJsonArray, typeToken.type))
        } else {
            val jsonObject = json.asJsonObject
            val type = jsonObject.get("type").asString
            if (type != "MultiLineString") throw JsonParseException("Unexpected geometry type: $type")

            return Geometry.MultiLineString(
                context.deserialize(jsonObject.get("coordinates"), typeToken.type)
            )
        }
    }
}
