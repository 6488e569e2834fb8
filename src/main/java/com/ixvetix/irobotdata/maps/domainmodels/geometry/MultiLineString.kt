/*
 * Groups line strings into one geometry and converts between it and nested number lists, with one
 * inner list per line string.
 */
package com.ixvetix.irobotdata.maps.domainmodels.geometry

/**
 * Represents a [MultiLineString] geometry of the [Geometry] family.
 */
data class MultiLineString(override val coordinates: List<LineString>) : Geometry() {

    override val type = "MultiLineString"

    val rawValue: List<List<List<Double>>>
        get() = coordinates.map { it.rawValue }

    companion object {
        fun fromRaw(rawValue: List<List<List<Number>>>): MultiLineString {
            // Each entry is built by LineString.fromRaw, and the result keeps the input order and
            // size.
            return MultiLineString(rawValue.map { LineString.fromRaw(it) })
        }
    }
}
