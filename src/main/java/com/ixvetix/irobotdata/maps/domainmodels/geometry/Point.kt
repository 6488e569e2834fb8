/*
 * A single-position geometry whose coordinates kotlinx.serialization encodes with
 * PositionSerializer; it can also be built from a raw number list.
 */
package com.ixvetix.irobotdata.maps.domainmodels.geometry

import kotlinx.serialization.Serializable

/**
 * Represents a [Point] geometry of the [Geometry] family.
 */
@Serializable
data class Point(
    @Serializable(with = PositionSerializer::class)
    override var coordinates: Position,
) : Geometry() {

    override val type = "Point"

    /**
     * When Position.fromRaw yields null for the list, construction fails with an exception instead
     * of producing a Point.
     */
    constructor(rawValue: List<Number>) : this(
        Position.fromRaw(rawValue)
            ?: throw Exception("Failed to create a Point due to the invalid list input."),
    )

    /**
     * Recomputed on each read, so it reflects any later reassignment of the mutable coordinates.
     */
    val rawValue: List<Double>
        get() = coordinates.rawValue
}
