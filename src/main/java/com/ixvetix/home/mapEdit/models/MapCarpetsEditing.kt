/*
 * Declares suspending add, update and delete for carpet polygons; update and delete take an id.
 */
package com.ixvetix.home.mapEdit.models

import com.ixvetix.maprenderkit.geometry.Geometry

interface MapCarpetsEditing {
    suspend fun addCarpet(geometry: Geometry.Polygon)

    suspend fun updateCarpet(id: String, geometry: Geometry.Polygon)

    suspend fun deleteCarpet(id: String)
}
