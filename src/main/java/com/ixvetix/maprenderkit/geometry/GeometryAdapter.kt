/*
 * Connects the geometry model to Gson. registerGsonAdapters attaches one adapter for each position
 * and geometry class, plus this class for the base Geometry type, and returns the builder for
 * chaining. When Gson needs a Geometry, deserialize reads the type tag and hands the same JSON
 * object back to the context under the concrete class, whose own adapter then parses it. serialize
 * likewise forwards to the context.
 */
package com.ixvetix.maprenderkit.geometry

import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class GeometryAdapter : JsonSerializer<Geometry>, JsonDeserializer<Geometry> {
    companion object {
        /**
         * Each registration is for an exact class, so this adapter only handles values declared as
         * Geometry itself. Subtypes go straight to their own adapters.
         */
        fun registerGsonAdapters(builder: GsonBuilder): GsonBuilder =
                builder
                        .registerTypeAdapter(Position::class.java, PositionAdapter())
                        .registerTypeAdapter(Geometry.Point::class.java, PointAdapter())
                        .registerTypeAdapter(Geometry.MultiPoint::class.java, MultiPointAdapter())
                        .registerTypeAdapter(Geometry.LineString::class.java, LineStringAdapter())
                        .registerTypeAdapter(Geometry.MultiLineString::class.java, MultiLineStringAdapter())
                        .registerTypeAdapter(Geometry.Polygon::class.java, PolygonAdapter())
                        .registerTypeAdapter(Geometry.MultiPolygon::class.java, MultiPolygonAdapter())
                        .registerTypeAdapter(Geometry::class.java, GeometryAdapter())
    }

    /**
     * Without a type argument the context uses the runtime class of src, so a Point is written by
     * the Point adapter rather than coming back here.
     */
    override fun serialize(src: Geometry, typeOfSrc: Type, context: JsonSerializationContext): JsonElement = context.serialize(src)

    // Picks the concrete geometry class from the "type" member.
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Geometry {
        // asJsonObject throws IllegalStateException if the element is not a JSON object.
        val geomObject = json.asJsonObject
        // Names follow the GeoJSON geometry types and match case-sensitively, so a value such as
        // "point" ends in JsonParseException. The whole object, including its type member, is
        // passed on.
        return when(geomObject.get("type").asString) {
            "Point" -> context.deserialize(geomObject, Geometry.Point::class.java)
            "LineString" -> context.deserialize(geomObject, Geometry.LineString::class.java)
            "Polygon" -> context.deserialize(geomObject, Geometry.Polygon::class.java)
            "MultiPoint" -> context.deserialize(geomObject, Geometry.MultiPoint::class.java)
            "MultiLineString" -> context.deserialize(geomObject, Geometry.MultiLineString::class.java)
            "MultiPolygon" -> context.deserialize(geomObject, Geometry.MultiPolygon::class.java)
            else -> throw JsonParseException("Unknown geometry type: ${geomObject.get("type").asString}")
        }
    }
}
