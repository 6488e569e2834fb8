/*
 * Gives geometry helpers for centre points and a factory for a default point marker. A polygon's
 * centre is its area-weighted centroid taken over all of its rings joined into one vertex list. A
 * line string's centre is the plain mean of its vertices. The point factory builds a styled
 * PointRenderable with a fresh random id on every call.
 */
package com.ixvetix.home.mapEdit.mapRendering

import com.ixvetix.maprenderkit.geometry.Geometry
import com.ixvetix.maprenderkit.geometry.Position
import com.ixvetix.maprenderkit.renderables.base.geometry.PointRenderable
import com.ixvetix.maprenderkit.styling.ColorSet
import com.ixvetix.maprenderkit.styling.Measure
import java.util.UUID

/** The polygon's centroid, as [getCenter] gives it. */
val Geometry.Polygon.center: Geometry.Point
    /**
     * The getter would otherwise compile to the same JVM signature as the getCenter extension
     * function below.
     */
    @JvmName("centerOf") get() = getCenter()

/**
 * Calculate centroid of polygon
 */
fun Geometry.Polygon.getCenter(): Geometry.Point {
    // All rings are joined into one list, and the modulo in the loop pairs the last vertex with
    // the first. If the ring repeats its first vertex at the end, that closing pair adds a zero
    // cross product.
    val vertices = coordinates.flatten()
    val vertexCount = vertices.size

    var area = 0.0f
    var centroidX = 0.0f
    var centroidY = 0.0f

    // Calculate area and centroid using the Shoelace formula
    for (i in 0 until vertexCount) {
        val x0 = vertices[i].x
        val y0 = vertices[i].y
        val x1 = vertices[(i + 1) % vertexCount].x
        val y1 = vertices[(i + 1) % vertexCount].y

        val crossProduct = x0 * y1 - x1 * y0
        area += crossProduct
        centroidX += (x0 + x1) * crossProduct
        centroidY += (y0 + y1) * crossProduct
    }

    // For the square (0,0),(2,0),(2,2),(0,2) the cross products are 0, 4, 4 and 0, so the sum is 8
    // and the area is 4. The centroid sums are 24 each, so 24 divided by 24 puts the centre at
    // (1,1).
    area *= 0.5f

    // A clockwise ring gives a negative area, and the negative sign cancels in the division. For
    // an empty or collinear vertex list the factor is 0, and the float division yields NaN.
    val factor = 6 * area
    centroidX /= factor
    centroidY /= factor

    return Geometry.Point(centroidX, centroidY)
}

fun Geometry.LineString.getCenter(): Geometry.Point {
    val vertices = coordinates
    if (vertices.isEmpty()) {
        // Handle empty linestring
        return Geometry.Point(0f, 0f)
    }
    // The sums are kept as Double and only converted back to Float at the end.
    val (sumX, sumY) = vertices.fold(0.0 to 0.0) { (accX, accY), position ->
        (accX + position.x) to (accY + position.y)
    }
    val centerX = sumX / vertices.size
    val centerY = sumY / vertices.size
    return Geometry.Point(centerX.toFloat(), centerY.toFloat())
}

fun getBasePoint(
    point: Geometry.Point = Geometry.Point(0.0f, 0.0f),
    diameter: Float = 6f,
    pointsLightColor: String = "#696763FF",
    pointsDarkColor: String = "#999999FF"
): PointRenderable {
    // The style id depends only on the diameter, so points with equal diameters but different
    // colours share a style id.
    return PointRenderable(
        id = UUID.randomUUID().toString(),
        state = PointRenderable.State(
            geometry = point,
            style = PointRenderable.Style(
                id = "base.point.style-$diameter",
                fill = ColorSet(lightHexString = pointsLightColor, darkHexString = pointsDarkColor),
                diameter = Measure.Screen(diameter),
            )
        ),
    )
}
