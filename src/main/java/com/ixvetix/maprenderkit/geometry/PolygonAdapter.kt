/*
 * Reads and writes a Polygon as JSON with Gson. A Polygon's coordinates are a list of rings, each
 * a list of positions. Serializing wraps them in a Polygon-tagged object, and deserializing reads
 * that object or the bare ring array.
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

class PolygonAdapter : JsonSerializer<Geometry.Polygon>, JsonDeserializer<Geometry.Polygon> {

    override fun serialize(src: Geometry.Polygon, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        JsonObject().apply {
            addProperty("type", "Polygon")
            add("coordinates", context.serialize(src.coordinates))
        }

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Geometry.Polygon {

        // The anonymous subclass keeps the nested List<List<Position>> type at runtime for the
        // context.
        val typeToken = object : TypeToken<List<List<Position>>>() {}

        if (json.isJsonArray) {
            return Geometry.Polygon(context.deserialize(json.asJsonArray, typeToken.type))
        } else {
            val jsonObject = json.asJsonObject
            val type = jsonObject.get("type").asString
            // Only the object form is checked; a bare array is taken as polygon coordinates with
            // no tag.
            if (type != "Polygon") throw JsonParseException("Unexpected geometry type: $type")

            return Geometry.Polygon(context.deserialize(jsonObject.get("coordinates"), typeToken.type))
        }
    }
}
