/*
 * A RectF built from an origin and a size. Reading origin or size builds a new object from the
 * edges. Writing them changes the edges directly.
 */
package com.ixvetix.maprenderkit.datastructure

import android.graphics.RectF

class Rect2D(origin: Point2D, size: Size2D) : RectF(origin.x, origin.y, origin.x + size.width, origin.y + size.height) {
    var origin: Point2D
        get() = Point2D(left, top)
        set(value) {
            // Moving the origin keeps the size. For example, (0,0)-(10,5) moved to (3,4) becomes
            // (3,4)-(13,9).
            val previousWidth = width()
            val previousHeight = height()
            left = value.x
            top = value.y
            right = value.x + previousWidth
            bottom = value.y + previousHeight
        }
    var size: Size2D
        get() = Size2D(right - left, bottom - top)
        set(value) {
            // Resizing keeps left and top fixed and moves only right and bottom.
            right = left + value.width
            bottom = top + value.height
        }

    /**
     * Any RectF with the same four edges counts as equal, not only a Rect2D.
     */
    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else if (other !is RectF) {
            false
        } else {
            left == other.left && top == other.top && right == other.right && bottom == other.bottom
        }
    }
}
