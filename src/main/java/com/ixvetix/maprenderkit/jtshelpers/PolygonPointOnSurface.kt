/*
 * Returns a point inside the polygon, computed by the JTS interior-point algorithm.
 */
package com.ixvetix.maprenderkit.jtshelpers

import com.ixvetix.maprenderkit.geometry.Geometry

public fun Geometry.Polygon.pointOnSurface(): Geometry.Point =
    this.toJTSPolygon().interiorPoint.let { Point(it) }
