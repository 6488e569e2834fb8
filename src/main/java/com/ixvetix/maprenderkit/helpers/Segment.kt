package com.ixvetix.maprenderkit.helpers

import com.ixvetix.maprenderkit.geometry.Position
import kotlin.math.cos
import kotlin.math.sin

/**
 * Basic cartesian primitive
 * Used for simplifying line operations
 */
data class Segment(val a: Position, val b: Position) {

    /**
     * Create a line segment derived from a start position an orientation angle, and distance
     */
    constructor(a: Position, orientation: Float, distance: Float) : this(
        a,
        calculateEndPoint(a, orientation, distance)
    )

    companion object {

        /**
         * calculate endpoint using basic trig
         */
        private fun calculateEndPoint(a: Position, orientation: Float, distance: Float): Position {
            // orientation is in radians from the +x axis. E.g. a=(1,1), orientation 0, distance 2
            // gives end (3,1).
            val dx = distance * cos(orientation)
            val dy = distance * sin(orientation)
            // A negative distance puts the end on the opposite side of a.
            return Position(a.x + dx, a.y + dy)
        }

        /**
         * Find out if two line segments intersect
         */
        fun doIntersect(s1: Segment, s2: Segment) = Position.doIntersect(s1.a, s1.b, s2.a, s2.b)

        /**
         * Find point of intersection when presumably detected via [doIntersect]
         */
        fun intersection(s1: Segment, s2: Segment) = Position.intersection(s1.a, s1.b, s2.a, s2.b)

    }
}
