/*
 * Converts geometries between this library's Geometry types and JTS geometries in both directions,
 * keeping only x and y of each coordinate. The JTS-to-Geometry path starts at Geometry(), which
 * picks a per-type builder from the runtime JTS type. Multi-part builders walk child geometries by
 * index, and Polygon lists the exterior ring before the holes. The reverse path, toJTSGeometry(),
 * mirrors this.
 */
package com.ixvetix.maprenderkit.jtshelpers

import com.ixvetix.maprenderkit.geometry.Geometry
import com.ixvetix.maprenderkit.geometry.Geometry.LineString
import com.ixvetix.maprenderkit.geometry.Geometry.MultiLineString
import com.ixvetix.maprenderkit.geometry.Geometry.MultiPoint
import com.ixvetix.maprenderkit.geometry.Geometry.MultiPolygon
import com.ixvetix.maprenderkit.geometry.Geometry.Point
import com.ixvetix.maprenderkit.geometry.Geometry.Polygon
import com.ixvetix.maprenderkit.geometry.Position
import org.locationtech.jts.geom.Coordinate
import org.locationtech.jts.geom.GeometryFactory

/**
 * Any z value on the JTS coordinate is dropped.
 */
internal fun Position(jtsCoordinate: Coordinate): Position = Position(jtsCoordinate.x, jtsCoordinate.y)
/**
 * A JTS LinearRing is a LineString subclass, so it takes the LineString branch. A plain
 * GeometryCollection or any other type throws IllegalArgumentException.
 */
internal fun Geometry(jtsGeometry: org.locationtech.jts.geom.Geometry): Geometry = when (jtsGeometry) {
    is org.locationtech.jts.geom.LineString -> LineString(jtsGeometry)
    is org.locationtech.jts.geom.MultiLineString -> MultiLineString(jtsGeometry)
    is org.locationtech.jts.geom.MultiPoint -> MultiPoint(jtsGeometry)
    is org.locationtech.jts.geom.MultiPolygon -> MultiPolygon(jtsGeometry)
    is org.locationtech.jts.geom.Point -> Point(jtsGeometry)
    is org.locationtech.jts.geom.Polygon -> Polygon(jtsGeometry)
    else -> throw IllegalArgumentException("Geometry is unknown type: $jtsGeometry")
}
internal fun LineString(jtsLineString: org.locationtech.jts.geom.LineString): LineString =
    LineString(jtsLineString.coordinates.map { Position(it) })
/**
 * Each child line becomes its own position list, so 2 lines of 3 points each yield
 * [[p,p,p],[p,p,p]].
 */
internal fun MultiLineString(jtsMultiLineString: org.locationtech.jts.geom.MultiLineString): MultiLineString =
    MultiLineString((0 until jtsMultiLineString.numGeometries).map { geoIndex ->
        jtsMultiLineString.getGeometryN(geoIndex)
            .coordinates.map { Position(it) }
    })
internal fun MultiPoint(jtsMultiPoint: org.locationtech.jts.geom.MultiPoint): MultiPoint =
    MultiPoint(jtsMultiPoint.coordinates.map { Position(it) })
/**
 * Each child is cast to Polygon and converted by Polygon(), which gives one list of rings per
 * polygon.
 */
internal fun MultiPolygon(jtsMultiPolygon: org.locationtech.jts.geom.MultiPolygon): MultiPolygon =
    MultiPolygon((0 until jtsMultiPolygon.numGeometries).map { geoIndex ->
        Polygon(jtsMultiPolygon.getGeometryN(geoIndex) as org.locationtech.jts.geom.Polygon).coordinates
    })
internal fun Point(jtsPoint: org.locationtech.jts.geom.Point): Point =
    Point(jtsPoint.coordinate.let { Position(it) })
internal fun Polygon(jtsPolygon: org.locationtech.jts.geom.Polygon): Polygon =
    jtsPolygon.let { jtsPolygon ->
        val newEx = jtsPolygon.exteriorRing.coordinates.map { Position(it) }
        // Holes follow the exterior in index order. JTS rings repeat their first point at the end,
        // so each list keeps that closing point.
        val newInt = (0 until jtsPolygon.numInteriorRing)
            .map { intIndex -> jtsPolygon.getInteriorRingN(intIndex).coordinates.map { Position(it) } }
        Polygon(listOf(newEx) + newInt)
    }

internal fun Geometry.toJTSGeometry(): org.locationtech.jts.geom.Geometry =
    when (this) {
        is LineString -> this.toJTSLineString()
        is MultiLineString -> this.toJTSMultiLineString()
        is MultiPoint -> this.toJTSMultiPoint()
        is MultiPolygon -> this.toJTSMultiPolygon()
        is Point -> this.toJTSPoint()
        is Polygon -> this.toJTSPolygon()
    }
/**
 * Each helper builds a fresh GeometryFactory, so results use the JTS default floating precision
 * model and SRID 0.
 */
internal fun Point.toJTSPoint(): org.locationtech.jts.geom.Point =
    GeometryFactory().createPoint(coordinates.toCoordinate())
/**
 * Each polygon's ring lists are wrapped back into a Polygon so that toJTSPolygon() can build its
 * rings.
 */
internal fun MultiPolygon.toJTSMultiPolygon(): org.locationtech.jts.geom.MultiPolygon =
    GeometryFactory().createMultiPolygon(coordinates.map { Polygon(it).toJTSPolygon() }.toTypedArray())
internal fun MultiPoint.toJTSMultiPoint(): org.locationtech.jts.geom.MultiPoint =
    GeometryFactory().createMultiPointFromCoords(coordinates.map { it.toCoordinate() }.toTypedArray())
internal fun LineString.toJTSLineString(): org.locationtech.jts.geom.LineString =
    GeometryFactory().createLineString(coordinates.map { it.toCoordinate() }.toTypedArray())
internal fun MultiLineString.toJTSMultiLineString(): org.locationtech.jts.geom.MultiLineString =
    GeometryFactory().createMultiLineString(coordinates.map { LineString(it).toJTSLineString() }.toTypedArray())
internal fun Polygon.toJTSPolygon(): org.locationtech.jts.geom.Polygon =
    GeometryFactory().run {
        // JTS rejects a ring that is not closed or that has fewer than four points, so each ring
        // must end on its starting position.
        val linearRings = coordinates.map { ring ->
            createLinearRing(ring.map { it.toCoordinate() }.toTypedArray())
        }
        // First ring is the exterior shell, the rest are holes
        createPolygon(
            linearRings.first(),
            linearRings.drop(1).toTypedArray()
        )
    }

internal fun Position.toCoordinate(): Coordinate = Coordinate(x.toDouble(), y.toDouble())
/**
 * Flattens the coordinates into interleaved x,y floats, so [(1,2),(3,4)] becomes [1,2,3,4]. The
 * doubles are narrowed to Float.
 */
internal fun Array<Coordinate>.toFloatArray(): FloatArray = flatMap { listOf(it.x.toFloat(), it.y.toFloat()) }.toFloatArray()
