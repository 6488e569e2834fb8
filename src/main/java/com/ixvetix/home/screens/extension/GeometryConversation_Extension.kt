package com.ixvetix.home.screens.extension

import com.ixvetix.irobotdata.maps.domainmodels.geometry.LineString
import com.ixvetix.irobotdata.maps.domainmodels.geometry.MultiLineString
import com.ixvetix.irobotdata.maps.domainmodels.geometry.MultiPoint
import com.ixvetix.irobotdata.maps.domainmodels.geometry.MultiPolygon
import com.ixvetix.irobotdata.maps.domainmodels.geometry.Point
import com.ixvetix.irobotdata.maps.domainmodels.geometry.Polygon
import com.ixvetix.irobotdata.maps.domainmodels.geometry.Position
import com.ixvetix.maprenderkit.geometry.Geometry
import com.ixvetix.maprenderkit.geometry.Position as MapRenderPosition

/**
 * Converts the current Position instance to its MapRender equivalent.
 *
 * This method takes a `Position` object containing `x` and `y` coordinates and
 * converts it into a `MapRenderPosition` suitable for use in the MapRender module.
 *
 * @return A `MapRenderPosition` built from the `x` and `y` coordinates of the position.
 */
internal fun Position.getMapRenderPosition(): MapRenderPosition = MapRenderPosition(x, y)

/**
 * Converts the current Point instance into a MapRender Point instance.
 *
 * This method transforms the given `Point` object to its corresponding `MapRender` type.
 * It interprets the coordinates of the point by converting them using the
 * `getMapRenderPosition` method.
 *
 * @return A `Geometry.Point` instance in the MapRender format.
 */
internal fun Point.getMapRenderPoint(): Geometry.Point {
    return Geometry.Point(coordinates.getMapRenderPosition())
}

/**
 * Converts a `MultiPoint` geometry to a `MapRender` geometry format.
 *
 * This function maps each position in the `MultiPoint` object to its `MapRender` equivalent
 * and creates a new `MultiPoint` in the `MapRender` format.
 *
 * @return A `Geometry.MultiPoint` object that represents the equivalent `MultiPoint` geometry
 *         in the `MapRender` format, where each position is transformed using `MapRenderPosition`.
 */
internal fun MultiPoint.getMapRenderMultiPoint(): Geometry.MultiPoint {
    // Positions keep their input order, and an empty MultiPoint gives an empty MultiPoint.
    val positions = coordinates.map {
        it.getMapRenderPosition()
    }

    return Geometry.MultiPoint(positions)
}

/**
 * Converts a `Polygon` object to a `Geometry.Polygon` object
 * used in the `MapRender` symbology system.
 *
 * This method extracts all positional coordinates from the `Polygon` object, converts them
 * to a compatible format for the `MapRender`, and structures them into a polygon geometry.
 *
 * @return A `Geometry.Polygon` object representing the `Polygon` in the `MapRender` format.
 */
internal fun Polygon.getMapRenderPolygon(): Geometry.Polygon {
    // Each ring becomes its own list of positions, in stored order.
    val positions: List<List<MapRenderPosition>> = coordinates.map { linearRing ->
        linearRing.coordinates.map {
            it.getMapRenderPosition()
        }
    }
    // Holes stay separate from the boundary. An outer ring of 5 positions and one hole of 4 give
    // two rings of 5 and 4.
    return Geometry.Polygon(positions)
}

/**
 * Converts a `MultiPolygon` object to a corresponding
 * `Geometry.MultiPolygon` object in the `MapRender` format.
 *
 * This method performs the following steps:
 * - Extracts positional coordinates from every ring of every polygon in the input `MultiPolygon`.
 * - Converts each individual position to the `MapRender` format using `getMapRenderPosition`.
 * - Keeps each polygon and each of its rings as a separate list.
 *
 * @return A `Geometry.MultiPolygon` object that represents the same geometrical data
 *         as the original `MultiPolygon` object but formatted for `MapRender`.
 */
internal fun MultiPolygon.getMapRenderMultiPolygon(): Geometry.MultiPolygon {
    // Every polygon and every ring keeps its own list, in stored order.
    val positions: List<List<List<MapRenderPosition>>> = coordinates.map { polygon ->
        polygon.coordinates.map { linearRing ->
            linearRing.coordinates.map {
                it.getMapRenderPosition()
            }
        }
    }
    // Two polygons of 5 positions each give two polygons, each with one ring of 5.
    return Geometry.MultiPolygon(positions)
}

/**
 * Converts a [LineString] instance into a [Geometry.LineString] instance used by the MapRender module.
 *
 * This method takes a [LineString] object (composed of a collection of individual points), processes
 * each point to a compatible position format for the MapRender module, and then returns the new coordinate list
 * encapsulated in a [Geometry.LineString] object.
 *
 * @return A [Geometry.LineString] representing the input [LineString] but in the MapRender-compatible format.
 */
internal fun LineString.getMapRenderLineString(): Geometry.LineString {
    val positions = coordinates.map {
        it.getMapRenderPosition()
    }
    return Geometry.LineString(positions)
}

/**
 * Converts a `MultiLineString` object into a `Geometry.MultiLineString` object used within the MapRender module.
 *
 * This method transforms the coordinates of each contained `LineString` into a nested collection of
 * `MapRenderPosition` objects. The resulting structure adheres to the `Geometry.MultiLineString` format,
 * where multiple sets of points represent individual lines.
 *
 * Conversion from coordinates of type `Position` to `MapRenderPosition` is handled transparently
 * using the `getMapRenderPosition` extension.
 *
 * @return A `Geometry.MultiLineString` instance containing the converted line coordinates.
 */
internal fun MultiLineString.getMapRenderMultiLineString(): Geometry.MultiLineString {
    // Like the polygon conversions, this keeps the grouping: one inner list per line, in the
    // same order.
    val positions: List<List<MapRenderPosition>> = coordinates.map { lineString ->
        lineString.coordinates.map {
            it.getMapRenderPosition()
        }
    }
    return Geometry.MultiLineString(positions)
}
