/*
 * Marks a hazard at a single map point, flagged when pet-related.
 */
package com.ixvetix.home.mapEdit.models

import com.ixvetix.maprenderkit.geometry.Geometry

data class HazardModel(
    val id: String,
    val geometry: Geometry.Point,
    val isPet: Boolean
) {
    companion object
}
