/*
 * Holds one floor polygon with its floor type and suggestion flag.
 */
package com.ixvetix.home.mapEdit.models

import com.ixvetix.maprenderkit.geometry.Geometry

data class FloorTypeInfo(
    val id: String,
    val geometry: Geometry.Polygon,
    val type: FloorType,
    val isSuggestion: Boolean
)
