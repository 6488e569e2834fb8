package com.ixvetix.home.mapEdit.models

import com.ixvetix.maprenderkit.geometry.Geometry

/**
 * Model object representing a named clean zone.
 *
 * @param id Unique identifier for the zone
 * @param name Name of the zone
 * @param geometry Zone boundary
 */
data class CleanZoneModel(
    val id: String,
    val name: String,
    val geometry: Geometry.Polygon,
) {
    /**
     * Compares the same three fields that hashCode mixes; keep both in step so equal zones hash
     * alike.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is CleanZoneModel) return false
        return id == other.id && name == other.name && geometry == other.geometry
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + geometry.hashCode()
        return result
    }
}
