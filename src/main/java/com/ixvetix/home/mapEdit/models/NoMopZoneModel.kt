/*
 * Pairs a no-mop zone's id with its polygon, and compares and hashes zones by both fields
 * together.
 */
package com.ixvetix.home.mapEdit.models

import com.ixvetix.maprenderkit.geometry.Geometry

data class NoMopZoneModel(val id: String, val geometry: Geometry.Polygon) {
    override fun equals(other: Any?): Boolean {
        if (other !is NoMopZoneModel) return false
        return id == other.id && geometry == other.geometry
    }

    override fun hashCode(): Int {
        // Matches equals, so zones with the same id and geometry always hash alike.
        return id.hashCode() * 31 + geometry.hashCode()
    }
}
