/*
 * Holds a keep-out zone's id and polygon, with equality and hashing written by hand over exactly
 * those two fields.
 */
package com.ixvetix.home.mapEdit.models

import com.ixvetix.maprenderkit.geometry.Geometry

data class KeepOutZoneModel(
    val id: String,
    val geometry: Geometry.Polygon
) {
    override fun equals(other: Any?): Boolean {
        if (other !is KeepOutZoneModel) return false
        return id == other.id && geometry == other.geometry
    }

    /**
     * Folds the id hash, then the geometry hash, with multiplier 31.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + geometry.hashCode()
        return result
    }
}
