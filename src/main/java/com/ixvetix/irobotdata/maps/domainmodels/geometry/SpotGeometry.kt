/*
 * Holds a spot's center as an array of doubles. Equality and hashing use the array's contents, so
 * two spots with equal coordinates are equal.
 */
package com.ixvetix.irobotdata.maps.domainmodels.geometry

import kotlinx.serialization.Serializable

@Serializable
data class SpotGeometry(
    val center: Array<Double>
) {
    // Arrays are compared by content, not by reference.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only an object of exactly this class can be equal.
        if (javaClass != other?.javaClass) return false

        other as SpotGeometry

        return center.contentEquals(other.center)
    }

    override fun hashCode(): Int {
        return center.contentHashCode()
    }
}
