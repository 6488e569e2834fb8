/*
 * Pairs a string identifier with the line geometry of one virtual wall.
 */
package com.ixvetix.home.mapEdit.models

import com.ixvetix.maprenderkit.geometry.Geometry

data class VirtualWallModel(
    val id: String,
    val geometry: Geometry.LineString
)
