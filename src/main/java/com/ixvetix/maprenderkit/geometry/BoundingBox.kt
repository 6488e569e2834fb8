/*
 * Axis-aligned rectangle stored as max and min extents on each axis, with derived size and center,
 * inclusive containment, inset and padding, and union. Boxes are immutable, so every operation
 * returns a new box. The companion builds the tightest box around a list of positions, or folds
 * geometry boxes together with combine.
 */
package com.ixvetix.maprenderkit.geometry

/**
 * Arguments run max before min on each axis, so positional construction must follow xMax, xMin,
 * yMax, yMin.
 */
data class BoundingBox(val xMax: Float, val xMin: Float, val yMax: Float, val yMin: Float) {
    /**
     * abs keeps width and height non-negative even if a box is built with min above max.
     */
    val width get() = Math.abs(xMax - xMin)
    val height get() = Math.abs(yMax - yMin)

    val center get() = Position((xMax + xMin) / 2.0, (yMax + yMin) / 2.0)

    /**
     * Edges count as inside, so on an x range of 0..10 the value x = 10 is contained.
     */
    fun contains(position: Position): Boolean =
        !(position.x < xMin || position.x > xMax || position.y < yMin || position.y > yMax)

    /**
     * Positive values shrink the box, and top is taken from yMax. Example: inset(1, 2, 1, 2) on x
     * 0..10, y 0..10 gives x 1..9, y 2..8.
     */
    fun inset(left: Float, top: Float, right: Float, bottom: Float): BoundingBox =
        BoundingBox(xMax - right, xMin + left, yMax - top, yMin + bottom)

    fun padded(horizontalPadding: Float, verticalPadding: Float): BoundingBox =
        inset(-horizontalPadding, -verticalPadding, -horizontalPadding, -verticalPadding)

    fun padded(padding: Float): BoundingBox =
        inset(-padding, -padding, -padding, -padding)

    /**
     * Union: the result encloses both boxes.
     */
    fun combine(other: BoundingBox): BoundingBox =
        BoundingBox(
            Math.max(xMax, other.xMax), Math.min(xMin, other.xMin),
            Math.max(yMax, other.yMax), Math.min(yMin, other.yMin)
        )

    companion object {
        val zero = BoundingBox(0F, 0F, 0F, 0F)

        // Smallest box enclosing all positions; the list must not be empty.
        fun createFrom(positions: List<Position>): BoundingBox {
            var ymax: Float
            var ymin: Float
            var xmax: Float
            var xmin: Float
            // first() throws NoSuchElementException on an empty list, and seeding from it lets the
            // loop skip index 0.
            val p = positions.first()
            xmax = p.x
            xmin = p.x
            ymax = p.y
            ymin = p.y

            positions.drop(1).forEach {
                xmax = Math.max(xmax, it.x)
                xmin = Math.min(xmin, it.x)
                ymax = Math.max(ymax, it.y)
                ymin = Math.min(ymin, it.y)
            }

            return BoundingBox(xmax, xmin, ymax, ymin)
        }

        // Seeds the fold from geometries[0], so an empty list throws IndexOutOfBoundsException.
        fun createFromGeometry(geometries: List<Geometry>) =
            geometries.drop(1).fold(boundingBox(geometries[0]), { acc, it -> acc.combine(boundingBox(it)) })
                .let { BoundingBox(it.xMax, it.xMin, it.yMax, it.yMin) }
    }
}
