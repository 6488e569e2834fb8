/*
 * Reads and writes a Point as JSON with Gson, as an object tagged Point whose coordinates member
 * is a single Position. Deserialization also accepts the coordinates array on its own.
 */
package com.ixvetix.maprenderkit.geometry

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class PointAdapter : JsonSerializer<Geometry.Point>, JsonDeserializer<Geometry.Point> {

    override fun serialize(src: Geometry.Point, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        JsonObject().apply {
            addProperty("type", "Point")
            add("coordinates", context.serialize(src.coordinates))
        }

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Geometry.Point {

        if (json.isJsonArray) {
            // Position is not generic, so its class object is enough and no TypeToken is needed.
            // The context decides how the array becomes a Position.
            return Geometry.Point(context.deserialize<Position>(json.asJsonArray, Position::class.java))
        } else {
            val jsonObject = json.asJsonObject
            val type = jsonObject.get("type").asString
            if (type != "Point") throw JsonParseException("Unexpected geometry type: $type")

            return Geometry.Point(context.deserialize<Position>(jsonObject.get("coordinates"), Position::class.java))
        }
    }
}
