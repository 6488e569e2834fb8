/*
 * Reuses PointF as a displacement, with dx and dy aliasing x and y.
 */
package com.ixvetix.maprenderkit.datastructure

import android.graphics.PointF

class Vector2D(dx: Float = 0f, dy: Float = 0f) : PointF(dx, dy) {
    var dx: Float
        get() = x
        set(value) {
            x = value
        }
    var dy: Float
        get() = y
        set(value) {
            y = value
        }

    fun toSize(): Size2D {
        return Size2D(dx, dy)
    }

    /**
     * plus and minus return new vectors and leave both operands unchanged. For example, (3,4)
     * minus (1,1) gives (2,3).
     */
    operator fun plus(other: Vector2D): Vector2D {
        return Vector2D(dx + other.dx, dy + other.dy)
    }

    operator fun minus(other: Vector2D): Vector2D {
        return Vector2D(dx - other.dx, dy - other.dy)
    }

    /**
     * Equality accepts any PointF with the same coordinates.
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
         * Each read returns a new instance, so mutating it is local.
         */
        val zero: Vector2D
            get() = Vector2D(0f, 0f)
    }
}
