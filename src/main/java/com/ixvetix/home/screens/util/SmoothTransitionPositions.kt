package com.ixvetix.home.screens.util

import com.ixvetix.maprenderkit.geometry.Position

/**
 * Returns the positions of intermediate points along the start, middle and end points provided
 * using quadratic interpolation.
 */
internal class SmoothTransitionPositions(
    private val count: Int,
    private val start: Position,
    private val middle: Position,
    private val end: Position
) {

    /**
     * Quadratic Bézier at t = index / count. Index 0 returns start and index count returns end.
     * middle pulls the curve but is generally not passed through. For example, count 4 and index 2
     * give t 0.5: 0.25 start + 0.5 middle + 0.25 end.
     */
    operator fun invoke(index: Int): Position {
        val t: Float = index.toFloat() / count
        val oneMinusT = 1 - t
        return Position(
            start.x * oneMinusT * oneMinusT + 2 * oneMinusT * t * middle.x + t * t * end.x,
            start.y * oneMinusT * oneMinusT + 2 * oneMinusT * t * middle.y + t * t * end.y
        )
    }
}
