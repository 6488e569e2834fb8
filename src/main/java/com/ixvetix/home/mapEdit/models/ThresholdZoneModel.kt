/*
 * Holds the id and polygon of a threshold zone, and compares and hashes by both fields.
 */
package com.ixvetix.home.mapEdit.models

import com.ixvetix.maprenderkit.geometry.Geometry

/**
 * Класс данных модель для отображения на карте
 */
data class ThresholdZoneModel(val id: String, val geometry: Geometry.Polygon) {
    /**
     * Null or input that is not a ThresholdZoneModel gives false.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is ThresholdZoneModel) return false
        return id == other.id && geometry == other.geometry
    }

    /**
     * Combines the id and geometry hashes with 31, consistent with equals.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + geometry.hashCode()
        return result
    }
}
