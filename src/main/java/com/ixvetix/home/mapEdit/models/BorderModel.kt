package com.ixvetix.home.mapEdit.models

import com.ixvetix.maprenderkit.geometry.Geometry

/**
 * Model object representing the map border.
 *
 * @param geometry The map boundary
 */
data class BorderModel(
    val geometry: Geometry.MultiPolygon,
)
