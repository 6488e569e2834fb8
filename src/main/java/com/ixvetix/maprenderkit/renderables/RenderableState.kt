package com.ixvetix.maprenderkit.renderables

import com.ixvetix.maprenderkit.geometry.Geometry

/**
 * The state a renderable draws: its geometry and a type name.
 */
interface RenderableState<GeometryType : Geometry> {
    var geometry: GeometryType
    val type: String
}
