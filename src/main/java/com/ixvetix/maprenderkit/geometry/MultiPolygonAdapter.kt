/*
 * Reads and writes a MultiPolygon as JSON with Gson. Serialization emits a MultiPolygon-tagged
 * object holding the three-level coordinate list. Deserialization takes either that object or the
 * bare array, and checks the tag only in the object case.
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

class MultiPolygonAdapter : JsonSerializer<Geometry.MultiPolygon>, JsonDeserializer<Geometry.MultiPolygon> {

    override fun serialize(src: Geometry.MultiPolygon, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        JsonObject().apply {
            addProperty("type", "MultiPolygon")
            add("coordinates", context.serialize(src.coordinates))
        }

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Geometry.MultiPolygon {

        // Three list levels: polygons, then the rings of each polygon, then the positions of each
        // ring. The anonymous TypeToken subclass keeps this full type at runtime.
        val typeToken = object : TypeToken<List<List<List<Position>>>>() {}

        if (json.isJsonArray) {
            return Geometry.MultiPolygon(context.deserialize(json.asJsonArray, typeToken.type))
        } else {
            // Anything that is not an array must be an object here, or asJsonObject throws.
            val jsonObject = json.asJsonObject
            val type = jsonObject.get("type").asString
            if (type != "MultiPolygon") throw JsonParseException("Unexpected geometry type: $type")

            return Geometry.MultiPolygon(
                context.deserialize(jsonObject.get("coordinates"), typeToken.type)
            )
        }
    }
}
