/*
 * Tests whether a point lies inside a Polygon or MultiPolygon, using its own orientation,
 * segment-intersection and intersection-point routines. A MultiPolygon is hit when any member
 * polygon is hit. A polygon first rejects points outside its bounding box, then casts a horizontal
 * ray to the point and counts crossed edges with doIntersect; an odd count means inside. Edges of
 * the rings after the first are counted in the same parity sum, so a point inside such a ring
 * comes out as not hit.
 */
package com.ixvetix.maprenderkit.helpers

import com.ixvetix.maprenderkit.geometry.Geometry.MultiPolygon
import com.ixvetix.maprenderkit.geometry.Geometry.Polygon
import com.ixvetix.maprenderkit.geometry.Position
import kotlin.math.max
import kotlin.math.min

/**
 * Each member's ring list is wrapped in a Polygon and tested in turn; the first hit returns, and
 * an empty MultiPolygon is never hit.
 */
fun MultiPolygon.hitTest(x: Number, y: Number): Boolean {
    for (polygonCoordinates in this.coordinates) {
        val polygon = Polygon(polygonCoordinates)
        if (polygon.hitTest(x, y)) return true
    }
    return false;
}

fun MultiPolygon.hitTest(x: Float, y: Float): Boolean {
    for (polygonCoordinates in this.coordinates) {
        val polygon = Polygon(polygonCoordinates)
        if (polygon.hitTest(x, y)) return true
    }
    return false
}

fun Polygon.hitTest(x: Number, y: Number): Boolean = contains(Position(x, y))
fun Polygon.hitTest(x: Float, y: Float): Boolean = contains(Position(x, y))

// Ray casting: counts crossings of a horizontal ray from just left of the bounding box to the position
private fun Polygon.contains(position: Position): Boolean {
    if (!boundingBox.contains(position)) return false
    val PIXEL_CORRECTION = 0.001f
    // The ray starts 0.1% of the box width left of xMin, so it begins outside the polygon; for a
    // box from x = 10 to 210 it starts at x = 9.8.
    val rayPixelCorrection = (boundingBox.xMax - boundingBox.xMin) * PIXEL_CORRECTION
    val rayTerminator = Position((boundingBox.xMin - rayPixelCorrection), position.y)
    val ray = Segment(rayTerminator,position)

    var oddNumberOfsegmentIntersections = false
    // Pairs each ring's consecutive points in the same ring order that segments() emits its edges,
    // so the zip below lines every segment up with its endpoints.
    val edgeEnds = coordinates.flatMap { ring -> ring.zipWithNext() }
    for ((edge, ends) in segments().zip(edgeEnds)) {
        val (segment, segmentType) = edge
        // An edge counts only when exactly one endpoint is strictly above the point's y. A vertex
        // on the ray is then counted for just one of its two edges, and horizontal edges are
        // skipped.
        if ((ends.first.y > position.y) != (ends.second.y > position.y) && Segment.doIntersect(ray,segment)) {
            oddNumberOfsegmentIntersections = oddNumberOfsegmentIntersections xor true
        }
    }
    return oddNumberOfsegmentIntersections
}

/**
 * Joins consecutive vertices of the first ring, putting the later vertex first. A ring of n points
 * gives n - 1 segments, so no edge joins the last point back to the first unless the ring repeats
 * it.
 */
private fun Polygon.exteriorSegments(): List<Segment> {
    val exteriorSegmentsContainer = mutableListOf<Segment>()
    val exterior = coordinates.firstOrNull() ?: return emptyList()
    val count = exterior.count()

    val exteriorTail = exterior.drop(1).iterator()
    val exteriorHead = exterior.dropLast(1).iterator()

    while (exteriorTail.hasNext() && exteriorHead.hasNext()) {
        val tail = exteriorTail.next()
        val head = exteriorHead.next()
        val segment = Segment(tail,head)
        exteriorSegmentsContainer.add(segment)
    }
    return exteriorSegmentsContainer
}

private fun Polygon.interiorSegments(): List<Segment> {
    val interiorSegmentsContainer = mutableListOf<Segment>()
    val interiors = coordinates.drop(1)
    interiors.forEach { interior ->
        val count = interior.count()
    }

    // Applies the same later-vertex-first pairing to every ring after the first and appends the
    // segments in ring order.
    interiors.forEach { it ->
        it
                .drop(1) //tail
                .zip(it.dropLast(1)) //head
                .map { tailHeadPairs -> Segment(tailHeadPairs.first, tailHeadPairs.second) }
                .also{ segments -> interiorSegmentsContainer.addAll(segments) }

    }
    return interiorSegmentsContainer
}

private fun Polygon.segments(): List<Pair<Segment, SegmentType>>{

    val exteriorSegmentsWithType = exteriorSegments().map { s -> s to SegmentType.EXTERIOR }
    val interiorSegmentsWithType = interiorSegments().map { s -> s to SegmentType.INTERIOR }

    return listOf(exteriorSegmentsWithType,interiorSegmentsWithType).flatten()
}

/**
 * Uses the sign of the cross product of (q - p) and (r - q). For p=(0,0), q=(1,0), r=(1,1) the
 * value is 0*0 - 1*1 = -1, so the result is COUNTER_CLOCKWISE; only an exact float zero counts as
 * colinear.
 */
private fun Position.Companion.orientationOf(p: Position, q: Position, r: Position): Orientation {
    val term1 = (q.y - p.y) * (r.x - q.x)
    val term2 = (q.x - p.x) * (r.y - q.y)
    val value = term1 - term2

    if (value == 0f)
        return Orientation.COLINEAR
    else if (value > 0)
        return Orientation.CLOCKWISE
    else
        return Orientation.COUNTER_CLOCKWISE
}

// Given three colinear points p, q, r, the function checks if
// point q lies on line segment 'pr'
private fun Position.Companion.onSegment(p: Position, q: Position, r: Position): Boolean {
    // Checks only the bounding box of p and r, so the answer holds only when the three points are
    // colinear.
    return (q.x <= max(p.x, r.x) && q.x >= min(p.x, r.x) &&
            q.y <= max(p.y, r.y) && q.y >= min(p.y, r.y))
}

/**
 * Reports whether segments p1q1 and p2q2 meet, which also covers touching at an endpoint and
 * colinear overlap.
 */
fun Position.Companion.doIntersect(p1: Position,q1: Position, p2: Position, q2: Position): Boolean {

    val o1: Orientation = orientationOf(p1, q1, p2)
    val o2: Orientation = orientationOf(p1, q1, q2)
    val o3: Orientation = orientationOf(p2, q2, p1)
    val o4: Orientation = orientationOf(p2, q2, q1)

    // General case: the endpoints of each segment lie on different sides of the other segment's
    // line.
    if (o1 != o2 && o3 != o4) return true

    // Special Cases
    // p1, q1 and p2 are colinear and p2 lies on segment p1q1
    if (o1 == Orientation.COLINEAR && onSegment(p1, p2, q1)) return true

    // p1, q1 and q2 are colinear and q2 lies on segment p1q1
    if (o2 == Orientation.COLINEAR && onSegment(p1, q2, q1)) return true

    // p2, q2 and p1 are colinear and p1 lies on segment p2q2
    if (o3 == Orientation.COLINEAR && onSegment(p2, p1, q2)) return true

    // p2, q2 and q1 are colinear and q1 lies on segment p2q2
    if (o4 == Orientation.COLINEAR && onSegment(p2, q1, q2)) return true

    return false
}

/**
 * Returns a point only in the general case of doIntersect, so fully colinear segments give null
 * even when they overlap.
 */
fun Position.Companion.intersection(p1: Position,q1: Position, p2: Position, q2: Position): Position? {

    val o1: Orientation = orientationOf(p1, q1, p2)
    val o2: Orientation = orientationOf(p1, q1, q2)
    val o3: Orientation = orientationOf(p2, q2, p1)
    val o4: Orientation = orientationOf(p2, q2, q1)

    if (o1 != o2 && o3 != o4) {
        val a = q1 - p1
        val b = q2 - p2

        // t is the parameter along p2→q2 and u the parameter along p1→q1, each divided by the
        // cross product of a and b. For p1=(0,0), q1=(2,2), p2=(0,2), q2=(2,0) the divisor is -8,
        // t = u = 0.5, and the point is (1,1).
        val t = ((-a.y*(p1.x-p2.x)+a.x*(p1.y-p2.y)))/(-b.x*a.y+a.x*b.y)
        val u = (b.x*(p1.y-p2.y)-b.y*(p1.x-p2.x))/(-b.x*a.y+a.x*b.y)

        // Builds the point from u along p1→q1 only when both parameters fall within their
        // segments.
        if (0.0 <= t && t <= 1.0 && 0.0 <= u && u <= 1.0) {
            val x = p1.x + u*a.x
            val y = p1.y + u*a.y

            return Position(x,y)
        }
    }

    return null
}
