/*
 * Sealed hierarchy of point, line and polygon shapes, each wrapping coordinates nested one list
 * level per layer of structure. Methods on the base class dispatch on the concrete subclass
 * through exhaustive when expressions to report the number of positions and the bounding box.
 */
package com.ixvetix.maprenderkit.geometry

sealed class Geometry {
    data class Point(val coordinates: Position) : Geometry() {
        constructor(x: Float, y: Float) : this(Position(x, y))
    }
    data class MultiPoint(val coordinates: List<Position>) : Geometry()
    data class LineString(val coordinates: List<Position>) : Geometry() {
        companion object
    }
    data class MultiLineString(val coordinates: List<List<Position>>) : Geometry() {
        fun pointsCount(): Int {
            var count = 0
            coordinates.forEach { count += it.count() }
            return count
        }
    }
    data class Polygon(val coordinates: List<List<Position>>) : Geometry() {
        fun pointsCount(): Int {
            var count = 0
            coordinates.forEach { count += it.count() }
            return count
        }
    }
    data class MultiPolygon(val coordinates: List<List<List<Position>>>) : Geometry() {
        fun pointsCount(): Int {
            var count = 0
            // Counts over polygons, then rings, then positions. For example, two polygons with
            // rings of 5, and of 4 and 4, give 13.
            coordinates.forEach { it.forEach { count += it.count() } }
            return count
        }
    }

    /**
     * JvmName renames the getter, because its default name getPointsCount would clash with the
     * method of the same JVM signature below.
     */
    @get:JvmName("pointsCountValue")
    val pointsCount: Int get() = getPointsCount()

    @get:JvmName("boundingBoxValue")
    val boundingBox: BoundingBox get() = getBoundingBox()

    /**
     * The when is exhaustive over the sealed subclasses, so a new subclass will not compile until
     * it gets a branch here.
     */
    fun getPointsCount(): Int =
            when(this) {
                is Point -> 1
                is MultiPoint -> coordinates.size
                is LineString -> coordinates.size
                is MultiLineString -> pointsCount()
                is Polygon -> pointsCount()
                is MultiPolygon -> pointsCount()
            }

    /**
     * Each branch passes the smart-cast subtype to boundingBox, so the call is resolved against
     * that subtype rather than Geometry.
     */
    fun getBoundingBox(): BoundingBox =
            when(this) {
                is Point -> boundingBox(this)
                is MultiPoint -> boundingBox(this)
                is LineString -> boundingBox(this)
                is MultiLineString -> boundingBox(this)
                is Polygon -> boundingBox(this)
                is MultiPolygon -> boundingBox(this)
            }

}
