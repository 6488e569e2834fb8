/*
 * Declares suspend operations to add, update and delete thresholds; each threshold is outlined by
 * a polygon, and update and delete address it by id.
 */
package com.ixvetix.home.mapEdit.models

import com.ixvetix.maprenderkit.geometry.Geometry

interface MapThresholdEditing {

    suspend fun addThreshold(geometry: Geometry.Polygon)

    suspend fun updateThreshold(id: String, geometry: Geometry.Polygon)

    suspend fun deleteThreshold(id: String)

}
