/*
 * Reuses PointF as a width/height pair, with x holding the width and y holding the height.
 */
package com.ixvetix.maprenderkit.datastructure

import android.graphics.PointF

class Size2D(width: Float, height: Float) : PointF(width, height) {
    /**
     * Integer sizes, such as pixel dimensions, are converted to Float.
     */
    constructor(width: Int, height: Int) : this(width.toFloat(), height.toFloat())

    var width: Float
        get() = x
        set(value) {
            x = value
        }
    var height: Float
        get() = y
        set(value) {
            y = value
        }

    /**
     * component1 and component2 allow val (w, h) = size.
     */
    operator fun component1(): Float {
        return width
    }

    operator fun component2(): Float {
        return height
    }

    fun toVector(): Vector2D {
        return Vector2D(width, height)
    }

    /**
     * Any PointF with the same x and y counts as equal, so a Size2D can equal a Vector2D.
     */
    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else if (other !is PointF) {
            false
        } else {
            x == other.x && y == other.y
        }
    }

    companion object {
        /**
         * Each read returns a new instance, so changing it never affects other callers.
         */
        val zero: Size2D
            get() = Size2D(0f, 0f)
    }
}
