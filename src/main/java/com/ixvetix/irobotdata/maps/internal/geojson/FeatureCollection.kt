/*
 * The type-plus-features shape that the document serializer writes for any document not typed
 * "Feature".
 */
package com.ixvetix.irobotdata.maps.internal.geojson

import kotlinx.serialization.Serializable

@Serializable
data class FeatureCollection<FeatureType : Feature<*>>(
    val type: String,
    val features: List<FeatureType>,
)
