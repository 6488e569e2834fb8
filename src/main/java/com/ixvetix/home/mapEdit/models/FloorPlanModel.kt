/*
 * Lines of a room's floor plan, tagged wall or unsupported.
 */
package com.ixvetix.home.mapEdit.models

import com.ixvetix.maprenderkit.geometry.Geometry

data class FloorPlanModel(
    val geometry: Geometry.MultiLineString,
    val roomId: String,
    val type: FloorPlanModelType,
)
