/*
 * Reads and writes a MultiPoint as JSON with Gson. Output is an object tagged MultiPoint with a
 * flat coordinates list. Input may be that object or just the array of positions, and a tagged
 * object of another type raises JsonParseException.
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

class MultiPointAdapter : JsonSerializer<Geometry.MultiPoint>, JsonDeserializer<Geometry.MultiPoint> {

    override fun serialize(src: Geometry.MultiPoint, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        JsonObject().apply {
            addProperty("type", "MultiPoint")
            add("coordinates", context.serialize(src.coordinates))
        }

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Geometry.MultiPoint {

        val typeToken = object : TypeToken<List<Position>>() {}

        // A bare array is read straight as positions and skips the type check.
        if (json.isJsonArray) {
            return Geometry.MultiPoint(context.deserialize(json.asJsonArray, typeToken.type))
        } else {
            val jsonObject = json.asJsonObject
            // A missing type member gives null here, so asString fails with a NullPointerException
            // rather than a JsonParseException.
            val type = jsonObject.get("type").asString
            if (type != "MultiPoint") throw JsonParseException("Unexpected geometry type: $type")

            return Geometry.MultiPoint(
                context.deserialize(jsonObject.get("coordinates"), typeToken.type)
            )
        }
    }
}
