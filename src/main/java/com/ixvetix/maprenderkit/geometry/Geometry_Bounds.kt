/*
 * Computes a BoundingBox for any geometry by collecting its positions into one flat list and
 * passing it to BoundingBox.createFrom. The first function dispatches on the geometry subtype, and
 * each nested coordinate list is flattened once per nesting level. The two top-level functions
 * expose the same calls to Java under distinct JVM names.
 */
package com.ixvetix.maprenderkit.geometry

fun Geometry.boundingBox(): BoundingBox = when (this) {
    is Geometry.LineString -> boundingBox()
    is Geometry.MultiLineString -> boundingBox()
    is Geometry.MultiPoint -> boundingBox()
    is Geometry.MultiPolygon -> boundingBox()
    is Geometry.Point -> boundingBox()
    is Geometry.Polygon -> boundingBox()
}

fun Position.boundingBox() = BoundingBox.createFrom(listOf(this))

fun Geometry.Point.boundingBox() = BoundingBox.createFrom(listOf(coordinates))

fun Geometry.MultiPoint.boundingBox() = BoundingBox.createFrom(coordinates)

fun Geometry.LineString.boundingBox() = BoundingBox.createFrom(coordinates)

fun Geometry.MultiLineString.boundingBox() = BoundingBox.createFrom(coordinates.flatten())

fun Geometry.Polygon.boundingBox() = BoundingBox.createFrom(coordinates.flatten())

/**
 * Flattened twice: polygons become rings, then rings become positions.
 */
fun Geometry.MultiPolygon.boundingBox() = BoundingBox.createFrom(coordinates.flatten().flatten())

@JvmName("boundingBoxOf")
fun boundingBox(geometry: Geometry): BoundingBox = geometry.boundingBox()

@JvmName("boundingBoxOfPosition")
fun boundingBox(position: Position): BoundingBox = position.boundingBox()
