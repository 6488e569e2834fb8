/*
 * Converts a Position to and from a two-element JSON array [x, y] for Gson. The two methods stay
 * inverses only while both keep x first and y second.
 */
package com.ixvetix.maprenderkit.geometry

import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class PositionAdapter
    : JsonSerializer<Position>, JsonDeserializer<Position> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Position {
        // Elements after index 1 are ignored, and an array with fewer than two elements makes the
        // index reads throw.
        val arr = json.asJsonArray
        val x = arr[0].asDouble
        val y = arr[1].asDouble
        return Position(x, y)
    }

    override fun serialize(src: Position, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        val arr = JsonArray()
        arr.add(src.x)
        arr.add(src.y)
        return arr
    }
}
