/*
 * Groups polygons into one geometry and converts to and from four-level number lists, where each
 * outer entry holds one polygon's rings.
 */
package com.ixvetix.irobotdata.maps.domainmodels.geometry

/**
 * Represents a [MultiPolygon] geometry of the [Geometry] family.
 */
data class MultiPolygon(override val coordinates: List<Polygon>) : Geometry() {

    override val type = "MultiPolygon"

    val rawValue: List<List<List<List<Double>>>>
        get() = coordinates.map { it.rawValue }

    companion object {
        fun fromRaw(rawValue: List<List<List<List<Number>>>>): MultiPolygon {
            // Each polygon is built by Polygon.fromRaw, in input order.
            return MultiPolygon(rawValue.map { Polygon.fromRaw(it) })
        }
    }
}
