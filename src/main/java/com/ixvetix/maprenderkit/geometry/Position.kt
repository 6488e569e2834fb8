/*
 * Holds a 2D position as a value class over a float pair. It supports vector addition and
 * subtraction, and converts to a point, a JNI-facing value and a debug string.
 */
package com.ixvetix.maprenderkit.geometry

@JvmInline
value class Position private constructor(private val coordinates: Pair<Float, Float>) {

    constructor(x: Float, y: Float) : this(Pair(x, y))

    /**
     * Any Number is narrowed with toFloat, so a Double or Long can lose precision.
     */
    constructor(x: Number, y: Number) : this(Pair(x.toFloat(), y.toFloat()))

    val x: Float
        get() = coordinates.first
    val y: Float
        get() = coordinates.second

    val jniValue: JniCompatiblePosition
        get() = JniCompatiblePosition(coordinates.first, coordinates.second)

    fun toPoint() = Geometry.Point(coordinates.first, coordinates.second)

    operator fun plus(position: Position): Position {
        return Position(x + position.x, y + position.y)
    }

    operator fun minus(position: Position): Position {
        return Position(x - position.x, y - position.y)
    }

    /**
     * Coordinates formatted with two decimal places.
     */
    val debugString: String
        get() = "(${"%.2f".format(x)}, ${"%.2f".format(y)})"

    companion object {
        /**
         * This is a getter, so each access builds a new zero Position.
         */
        val zero: Position
            get() = Position(Pair(0F, 0F))
    }
}
