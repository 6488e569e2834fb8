/*
 * Holds positions like LineString, and fromRaw drops any for which Position.fromRaw returns null.
 * GeometrySerializer has no branch for this type, so encoding one throws.
 */
package com.ixvetix.irobotdata.maps.domainmodels.geometry

data class LinearRing(override val coordinates: List<Position>) : Geometry() {
    override val type: String = "LinearRing"

    val rawValue: List<List<Double>>
        get() = coordinates.map { it.rawValue }

    companion object {
        fun fromRaw(rawValue: List<List<Number>>) =
            LinearRing(rawValue.mapNotNull { Position.fromRaw(it) })
    }
}
