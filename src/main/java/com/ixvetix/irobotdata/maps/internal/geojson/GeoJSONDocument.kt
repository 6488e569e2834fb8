/*
 * Holds a parsed GeoJSON root as its type and feature list, with a single Feature kept as a
 * one-element list.
 */
package com.ixvetix.irobotdata.maps.internal.geojson

import com.ixvetix.irobotdata.maps.domainmodels.geometry.Geometry
import kotlinx.serialization.Serializable

// A GeoJSON document of type Feature or of type FeatureCollection.
@Serializable(with = GeoJSONDocumentSerializer::class)
data class GeoJSONDocument<out FeatureType : Feature<*>>(
    val type: String,
    val features: List<FeatureType>
) {
    /**
     * All three getters read the first feature, so they throw NoSuchElementException when the list
     * is empty.
     */
    val geometry: Geometry? get() = features.first().geometry
    val properties: Any? get() = features.first().properties
    val feature: FeatureType get() = features.first()
}
