/*
 * Computes the smallest-area rotated rectangle around one geometry or a list of geometries, using
 * JTS MinimumDiameter.
 */
package com.ixvetix.maprenderkit.jtshelpers

import com.ixvetix.maprenderkit.geometry.Geometry
import org.locationtech.jts.algorithm.MinimumDiameter
import org.locationtech.jts.geom.GeometryFactory

public fun Geometry.minimumRotatedRectangle(): Geometry =
    MinimumDiameter.getMinimumRectangle(this.toJTSGeometry()).let { Geometry(it) }
/**
 * The list is merged into one GeometryCollection, so a single rectangle encloses all members
 * together.
 */
public fun List<Geometry>.minimumRotatedRectangle(): Geometry =
    MinimumDiameter.getMinimumRectangle(
        GeometryFactory().createGeometryCollection(this.map { it.toJTSGeometry() }.toTypedArray())
    ).let { Geometry(it) }
