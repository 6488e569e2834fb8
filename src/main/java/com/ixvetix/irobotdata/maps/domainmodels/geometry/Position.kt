/*
 * Models a 2D or 3D point that is also a list of its coordinates. fromRaw builds one from a list
 * of numbers, and rawValue gives the coordinates back as a list.
 */
package com.ixvetix.irobotdata.maps.domainmodels.geometry

import kotlinx.serialization.Serializable

// The coordinates are also held as the list's elements; z is left out when null.
@Serializable(with = PositionSerializer::class)
data class Position(val x: Double, val y: Double, val z: Double? = null) :
    ArrayList<Double>(listOfNotNull(x, y, z)) {

    constructor(x: Float, y: Float) : this(x.toDouble(), y.toDouble())

    val rawValue: List<Double>
        get() = listOfNotNull(x, y, z)

    companion object {

        fun fromRaw(rawValue: List<Number>): Position? {
            // Only a list of two or three numbers is accepted, and the third number becomes z. Any
            // other size, such as 1 or 4, gives null instead of throwing.
            if (rawValue.size == 2 || rawValue.size == 3) {
                return Position(rawValue[0].toDouble(), rawValue[1].toDouble(), rawValue.getOrNull(2)?.toDouble())
            } else {
                return null
            }
        }
    }
}
