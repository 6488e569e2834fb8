package com.ixvetix.maprenderkit.mapdebug.models

import com.google.gson.GsonBuilder
import com.ixvetix.maprenderkit.geometry.Geometry
import com.ixvetix.maprenderkit.geometry.GeometryAdapter
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * A GeoJSON Feature: its optional id, its geometry (read through GeometryAdapter) and its optional
 * properties. A missing geometry or one GeometryAdapter cannot read is an IllegalArgumentException.
 */
class Feature(from: JsonObject) : GeoJSONDocument {
    val id: String? = from["id"]?.takeIf { it !is JsonNull }?.jsonPrimitive?.content

    val geometry: Geometry = try {
        GeometryAdapter.registerGsonAdapters(GsonBuilder()).create()
            .fromJson(requireNotNull(from["geometry"]) { "Feature has no geometry" }.toString(), Geometry::class.java)
    } catch (exception: RuntimeException) {
        throw IllegalArgumentException(exception.message, exception)
    }

    val properties: JsonObject? = from["properties"] as? JsonObject
}
