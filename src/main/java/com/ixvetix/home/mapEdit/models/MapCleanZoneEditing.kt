/*
 * Declares suspending operations to add, update and delete named clean-zone polygons; update and
 * delete select the zone by id.
 */
package com.ixvetix.home.mapEdit.models

import com.ixvetix.maprenderkit.geometry.Geometry

interface MapCleanZoneEditing {
    suspend fun addCleanZone(name: String, geometry: Geometry.Polygon)

    suspend fun updateCleanZone(id: String, name: String, geometry: Geometry.Polygon)

    suspend fun deleteCleanZone(id: String)
}
