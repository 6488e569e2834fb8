/*
 * Shifts geometries by a fixed dx and dy: each shape's translate builds a new shape, mapping every
 * nested coordinate list down to Position.translate, which adds the deltas to x and y, so the
 * input is not changed.
 */
package com.ixvetix.maprenderkit.helpers

import com.ixvetix.maprenderkit.geometry.Geometry.LineString
import com.ixvetix.maprenderkit.geometry.Geometry.MultiLineString
import com.ixvetix.maprenderkit.geometry.Geometry.MultiPolygon
import com.ixvetix.maprenderkit.geometry.Geometry.Point
import com.ixvetix.maprenderkit.geometry.Geometry.Polygon
import com.ixvetix.maprenderkit.geometry.Position

fun Point.translate(dx: Float, dy: Float) = Point(coordinates.translate(dx, dy))

/**
 * For example, (1, 2) moved by dx 3 and dy -1 becomes (4, 1).
 */
fun Position.translate(dx: Float, dy: Float) = Position(x + dx, y + dy)

fun LineString.translate(dx: Float, dy: Float) = LineString(coordinates.map { it.translate(dx, dy) })

fun MultiLineString.translate(dx: Float, dy: Float) =
    MultiLineString(coordinates.map { it.map { it.translate(dx, dy) } })

fun Polygon.translate(dx: Float, dy: Float) =
    Polygon(coordinates.map { it.map { it.translate(dx, dy) } })

/**
 * Maps three levels deep (polygons, then rings, then positions), so each ring keeps its order and
 * length.
 */
fun MultiPolygon.translate(dx: Float, dy: Float) =
    MultiPolygon(coordinates.map { polygon ->
        polygon.map { ring ->
            ring.map { pos ->
                pos.translate(dx, dy)
            }
        }
    })
