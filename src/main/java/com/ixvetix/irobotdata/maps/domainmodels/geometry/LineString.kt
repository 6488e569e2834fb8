/*
 * Ordered sequence of positions. fromRaw turns each raw number list into a Position and drops any
 * for which Position.fromRaw returns null. rawValue converts the positions back to nested doubles.
 */
package com.ixvetix.irobotdata.maps.domainmodels.geometry

import kotlinx.serialization.Serializable

@Serializable(with = GeometrySerializer::class)
data class LineString(override val coordinates: List<Position>) : Geometry() {
    override val type = "LineString"

    val rawValue: List<List<Double>>
        get() = coordinates.map { it.rawValue }

    companion object {
        fun fromRaw(rawValue: List<List<Number>>) =
            LineString(rawValue.mapNotNull { Position.fromRaw(it) })
    }
}
