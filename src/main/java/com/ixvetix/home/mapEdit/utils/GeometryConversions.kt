/*
 * Converts maps domain geometry into render kit geometry and back, and tests a render kit point
 * against a polygon. isNearPolygon chains the helpers: it runs the ray-casting inside test first,
 * then projects the point onto each edge of ring 0 and checks the distance to that projection.
 */
package com.ixvetix.home.mapEdit.utils

import com.ixvetix.irobotdata.maps.domainmodels.geometry.LineString
import com.ixvetix.irobotdata.maps.domainmodels.geometry.LinearRing
import com.ixvetix.irobotdata.maps.domainmodels.geometry.MultiPolygon
import com.ixvetix.irobotdata.maps.domainmodels.geometry.Point
import com.ixvetix.irobotdata.maps.domainmodels.geometry.Polygon
import com.ixvetix.irobotdata.maps.domainmodels.geometry.Position
import com.ixvetix.maprenderkit.geometry.Geometry
import com.ixvetix.maprenderkit.geometry.Position as RenderKitPosition
import kotlin.math.sqrt

fun Position.toRenderKitPosition() = RenderKitPosition(x, y)

fun RenderKitPosition.toMapsPosition() = Position(x = x.toDouble(), y = y.toDouble())

fun Polygon.toRenderKitPolygon() =
    Geometry.Polygon(coordinates.map { linearRing -> linearRing.coordinates.map { it.toRenderKitPosition() } },)

fun Geometry.Polygon.toMapsPolygon() = Polygon(
    coordinates.map { ring ->
        LinearRing(
            coordinates = ring.map { position -> position.toMapsPosition() },
        )
    },
)

fun LineString.toRenderKitLineString() = Geometry.LineString(coordinates.map { it.toRenderKitPosition() })

fun Geometry.LineString.toMapsLineString() = LineString(coordinates.map { it.toMapsPosition() })

fun MultiPolygon.toRenderKitMultiPolygon() = Geometry.MultiPolygon(
    coordinates = coordinates.map { polygon ->
        polygon
            .coordinates
            .map { ring ->
                ring.coordinates.map { it.toRenderKitPosition() }
            }
    },
)

fun Point.toRenderKitPoint() = Geometry.Point(coordinates.toRenderKitPosition())

// Ray casting over the outer ring: each edge crossed by a ray to the left toggles the result.
fun RenderKitPosition.isInPolygon(polygon: Geometry.Polygon): Boolean {
    // Only ring 0 is read; a polygon with no rings throws IndexOutOfBoundsException.
    val polySides = polygon.coordinates[0].size

    var isInside = false
    for (i in 0 until polySides) {
        // j wraps to 0, so the closing edge from the last position back to the first is also
        // tested.
        val j = (i + 1) % polySides
        // Only edges whose ends straddle y are counted, which also keeps the division's
        // denominator nonzero. Square (0,0),(2,0),(2,2),(0,2) and point (1,1): the edges at x=2
        // and x=0 straddle; 1<2 toggles, 1<0 does not, so the point is inside.
        if ((polygon.coordinates[0][i].y > y) != (polygon.coordinates[0][j].y > y) &&
            x < (polygon.coordinates[0][j].x - polygon.coordinates[0][i].x) * (y - polygon.coordinates[0][i].y) /
                (polygon.coordinates[0][j].y - polygon.coordinates[0][i].y) + polygon.coordinates[0][i].x
        ) {
            isInside = !isInside
        }
    }
    return isInside
}

fun RenderKitPosition.closestPointOnLineSegment(
    lineStart: RenderKitPosition,
    lineEnd: RenderKitPosition,
): RenderKitPosition {
    val dx = lineEnd.x - lineStart.x
    val dy = lineEnd.y - lineStart.y
    // Coinciding ends would make the formula for t divide by zero.
    if ((dx == 0.0f) && (dy == 0.0f)) {
        return lineStart
    }
    // t is 0 at lineStart and 1 at lineEnd; point (1,1) on segment (0,0)-(2,0) gives t=0.5, so
    // (1,0). Values outside [0,1] clamp to the nearer end.
    val t = ((x - lineStart.x) * dx + (y - lineStart.y) * dy) / (dx * dx + dy * dy)
    return when {
        t < 0.0f -> lineStart
        t > 1.0f -> lineEnd
        else -> RenderKitPosition(lineStart.x + dx * t, lineStart.y + t * dy)
    }
}

/**
 * The receiver is ignored; only p1 and p2 are measured.
 */
fun RenderKitPosition.distanceBetweenPoints(p1: RenderKitPosition, p2: RenderKitPosition): Double {
    val dx = p2.x - p1.x
    val dy = p2.y - p1.y
    return sqrt(dx * dx + dy * dy).toDouble()
}

/**
 * Point (3,1) with distance 1 against the square: edge (2,0)-(2,2) projects to (2,1), exactly 1
 * away, so the result is true.
 */
fun RenderKitPosition.isNearPolygon(polygon: Geometry.Polygon, distance: Double): Boolean {
    if (isInPolygon(polygon)) return true
    val polySides = polygon.coordinates[0].size
    for (i in 0 until polySides) {
        val edgeStart = polygon.coordinates[0][i]
        val edgeEnd = polygon.coordinates[0][(i + 1) % polySides]
        val closestPoint = closestPointOnLineSegment(edgeStart, edgeEnd)
        val pointDistance = distanceBetweenPoints(this, closestPoint)
        if (pointDistance <= distance) return true
    }
    return false
}
