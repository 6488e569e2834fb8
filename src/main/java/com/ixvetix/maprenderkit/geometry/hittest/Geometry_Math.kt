/*
 * Treats a geometry Point as a 2D vector through extension operators, and adds distance helpers
 * against a Position and degree/radian conversions. Each operator builds a new Point from the
 * coordinates. Length, normalization and distance are built on those operators, so distance(to) is
 * the length of the difference to - this.
 */
package com.ixvetix.maprenderkit.geometry.hittest

import com.ixvetix.maprenderkit.geometry.Geometry.Point
import com.ixvetix.maprenderkit.geometry.Position
import com.ixvetix.maprenderkit.helpers.doIntersect
import com.ixvetix.maprenderkit.helpers.intersection
import kotlin.math.PI
import kotlin.math.sqrt

// Point
fun Point.distanceSquaredFrom(point: Position): Float {
    // The squared distance needs no square root, so it is cheaper for comparing distances;
    // distanceFrom takes the root of this value.
    val dx = point.x - coordinates.x
    val dy = point.y - coordinates.y
    return dx * dx + dy * dy
}
fun Point.distanceFrom(point: Position): Float = sqrt((distanceSquaredFrom(point))).toFloat()
fun Point.centerBetweenTwoPoints(point: Position): Position = Position(
    ((point.x + coordinates.x) / 2),
    ((point.y + coordinates.y) / 2)
)

// Vector2D
operator fun Point.plus(right: Point): Point = Point(coordinates.x + right.coordinates.x, coordinates.y + right.coordinates.y)

/**
 * times(Point) and div(Point) work component by component; use dot and cross for the vector
 * products.
 */
operator fun Point.minus(right: Point): Point = Point(coordinates.x - right.coordinates.x, coordinates.y - right.coordinates.y)
operator fun Point.times(right: Point): Point = Point(coordinates.x * right.coordinates.x, coordinates.y * right.coordinates.y)
operator fun Point.times(scalar: Float): Point = Point(coordinates.x * scalar, coordinates.y * scalar)
/**
 * Dividing by a Point with a zero component, or by a zero scalar below, returns the receiver
 * unchanged instead of producing infinity or NaN.
 */
operator fun Point.div(right: Point): Point = if (right.coordinates.x == 0f || right.coordinates.y == 0f) this else Point(coordinates.x / right.coordinates.x, coordinates.y / right.coordinates.y)
operator fun Point.div(scalar: Float): Point = if (scalar == 0f) this else Point(coordinates.x / scalar, coordinates.y / scalar)
operator fun Point.unaryMinus(): Point = this * -1.0f
fun Point.length(): Float = sqrt(coordinates.x * coordinates.x + coordinates.y * coordinates.y)
fun Point.distanceTo(vector: Point): Float = distance(vector)
/**
 * A zero-length vector comes back unchanged, not as NaN.
 */
fun Point.normalized(): Point = if (length() == 0f) this else div(length())
fun Point.dot(vector: Point): Float = coordinates.x * vector.coordinates.x + coordinates.y * vector.coordinates.y
/**
 * Returns the z part of the 3D cross product, whose sign gives the turn from the receiver to
 * vector; for example (1,0) cross (0,1) = 1*1 - 0*0 = 1.
 */
fun Point.cross(vector: Point): Float = coordinates.x * vector.coordinates.y - coordinates.y * vector.coordinates.x

fun Point.distance(to: Point): Float = (to - this).length()

private fun Point.doIntersect(q1: Point, p2: Point, q2: Point) = Position.doIntersect(coordinates, q1.coordinates, p2.coordinates, q2.coordinates)
private fun Point.intersection(q1: Point, p2: Point, q2: Point): Point? = Position.intersection(coordinates, q1.coordinates, p2.coordinates, q2.coordinates)?.let { Point(it) }

// Math
fun Double.degreeToRad(): Double = this * PI / 180
/**
 * The Float versions convert PI to Float first, so the whole product stays in single precision;
 * 180f gives PI as a Float.
 */
fun Float.degreeToRad(): Float = this * PI.toFloat() / 180f
fun Double.radToDegree(): Double = this * 180 / PI
fun Float.radToDegree(): Float = this * 180f / PI.toFloat()

// The plain call forms, radToDegree(angle), of the two conversions above.
@JvmName("radToDegreeOf") fun radToDegree(rad: Double): Double = rad.radToDegree()
@JvmName("radToDegreeOf") fun radToDegree(rad: Float): Float = rad.radToDegree()
