@file:JvmName("SegmentKt")

package com.ixvetix.maprenderkit.helpers

import com.ixvetix.maprenderkit.datastructure.Vector2D
import com.ixvetix.maprenderkit.geometry.Geometry.LineString
import com.ixvetix.maprenderkit.geometry.Position
import kotlin.math.hypot

/**
 * Converts a linestring to a list of individual line segments
 *
 * @return List of [Segment]
 */
fun LineString.segments(): List<Segment> =
    if (this.coordinates.size < 2) emptyList() else coordinates.dropLast(1)
        .zip(coordinates.drop(1))
        .map { (a, b) -> Segment(a, b) }

/**
 * Convert a list of line segments into a linestring
 *
 * @return [LineString] starting at the first segment's start, followed by every segment's end
 */
fun LineString.Companion.fromSegments(segments: List<Segment>) =
    LineString(
        mutableListOf(segments[0].a).apply {
            // Only each segment's end is appended after the first start, so segments must chain
            // end to start; later starts are ignored. An empty list throws at segments[0].
            segments.forEach { segment -> add(segment.b) }
        })

/**
 * Translate a segment along the coordinate plane
 *
 * @param dx Delta along the X axis
 * @param dy Delta along the Y axis
 *
 * @return Newly translated line segment
 */
fun Segment.translate(dx: Float, dy: Float) =
    Segment(a.translate(dx, dy), b.translate(dx, dy))

/**
 * Translate a segment along the coordinate plane
 *
 * @param vector The delta to move along the coordinate plane (X and Y)
 *
 * @return Segment translated by the vector's dx and dy
 */
fun Segment.translate(vector: Vector2D) =
        translate(vector.dx, vector.dy)

/**
 * Calculate distance between position and line segment
 *
 * @receiver The position to generate distance to the given segment
 *
 * @param toSegment The segment to calculate the distance to
 *
 * @return the distance in euclidean space between position and line segment
 */
fun Position.distance(toSegment: Segment) = getDistance(x, y, toSegment)

/**
 * Calculate distance between a x,y coordinate and line segment
 *
 * @param x the x representing the start position
 * @param y the y representing the start position
 * @param segment the line segment to calculate the distance from
 *
 * @return the distance in euclidean space between position and line segment
 */
fun Position.getDistance(
    x: Float,
    y: Float,
    segment: Segment
): Float {
    // Calculate the line length
    val A = x - segment.a.x
    val B = y - segment.a.y
    val C = segment.b.x - segment.a.x
    val D = segment.b.y - segment.a.y
    val dot = A * C + B * D
    val len_sq = C * C + D * D
    // param is the point's projection as a fraction of segment length; a zero-length segment gets
    // -1, so the start is used without dividing by zero. E.g. segment (0,0)-(4,0), point (2,3):
    // dot 8, len_sq 16, param 0.5.
    val param = if (len_sq == 0f) -1F else dot / len_sq

    // If the line is zero or less along the line we are nearest to the line start
    val xx: Float
    val yy: Float
    when {
        // Clamping to 0..1 measures to the segment, not the infinite line.
        param < 0 -> {
            xx = segment.a.x
            yy = segment.a.y
        }
        param > 1 -> {
            // If the line is greater than the line length we are at the end
            xx = segment.b.x
            yy = segment.b.y
        }
        else -> {
            // Anywhere else means our point is on the line
            xx = segment.a.x + param * C
            yy = segment.a.y + param * D
        }
    }
    // Finally calculate the difference (cartesian answer)
    val dx = x - xx
    val dy = y - yy
    // For the example above this gives 3.
    return hypot(dx.toDouble(), dy.toDouble()).toFloat()
}
