package com.ixvetix.irobotdata.maps.domainmodels.geometry

/**
 * Represents a [MultiPoint] geometry of the [Geometry] family.
 */
data class MultiPoint(override val coordinates: List<Position>) : Geometry() {

    override val type = "MultiPoint"

    val rawValue: List<List<Double>>
        get() = coordinates.map { it.rawValue }

    companion object {
        /**
         * The result may hold fewer points than the input, so rawValue can come back shorter.
         */
        fun fromRaw(rawValue: List<List<Number>>): MultiPoint {
            // Invalid positions are skipped.
            val coords = rawValue.mapNotNull { Position.fromRaw(it) }
            return MultiPoint(coordinates = coords)
        }
    }
}
