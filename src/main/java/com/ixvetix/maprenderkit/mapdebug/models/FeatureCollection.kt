package com.ixvetix.maprenderkit.mapdebug.models

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

/**
 * A GeoJSON FeatureCollection; a missing features array is an IllegalArgumentException.
 */
class FeatureCollection(from: JsonObject) : GeoJSONDocument {
    val features: List<Feature> =
        requireNotNull(from["features"] as? JsonArray) { "FeatureCollection has no features array" }
            .map { Feature(it.jsonObject) }
}
