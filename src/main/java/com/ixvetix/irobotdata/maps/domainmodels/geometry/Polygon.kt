/*
 * A polygon geometry made of linear rings, serialized through GeometrySerializer and convertible
 * to and from three-level number lists, with one list of positions per ring.
 */
package com.ixvetix.irobotdata.maps.domainmodels.geometry

import kotlinx.serialization.Serializable

/**
 * Represents a [Polygon] geometry of the [Geometry] family.
 */
@Serializable(GeometrySerializer::class)
data class Polygon(override val coordinates: List<LinearRing>) : Geometry() {
    override val type = "Polygon"

    val rawValue: List<List<List<Double>>>
        get() = coordinates.map { it.rawValue }

    companion object {
        fun fromRaw(rawValue: List<List<List<Number>>>): Polygon {
            // Each ring is built by LinearRing.fromRaw, and ring order is kept as given.
            return Polygon(rawValue.map { LinearRing.fromRaw(it) })
        }
    }
}
