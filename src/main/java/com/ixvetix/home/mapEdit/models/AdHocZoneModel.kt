package com.ixvetix.home.mapEdit.models

import com.ixvetix.maprenderkit.geometry.Geometry

/**
 * Model object representing an ad hoc (and unnamed) clean zone.
 *
 * @param id Unique identifier for the zone
 * @param geometry Zone boundary
 */
data class AdHocZoneModel(
    val id: String,
    val geometry: Geometry.Polygon,
)
