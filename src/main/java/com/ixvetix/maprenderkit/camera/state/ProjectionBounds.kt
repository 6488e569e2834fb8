/*
 * Stores the left/right and top/bottom edges as a nested pair inside an inline value class. Width
 * and height are absolute differences, so they do not depend on which edge is larger.
 */
package com.ixvetix.maprenderkit.camera.state

import com.ixvetix.maprenderkit.geometry.BoundingBox
import kotlin.math.abs

@JvmInline
value class ProjectionBounds(private val hvPair: Pair<Pair<Float,Float>,Pair<Float,Float>>) {

    constructor(left: Float, right: Float, top: Float, bottom: Float) :
        this(Pair(Pair(left, right), Pair(top, bottom)))

    /**
     * yMax maps to top and yMin to bottom.
     */
    constructor(boundingBox: BoundingBox) : this(boundingBox.xMin, boundingBox.xMax, boundingBox.yMax, boundingBox.yMin)

    val left: Float
        get() = hvPair.first.first

    val right: Float
        get() = hvPair.first.second

    val top: Float
        get() = hvPair.second.first

    val bottom: Float
        get() = hvPair.second.second

    fun width(): Float = abs(left - right)

    fun height(): Float = abs(top - bottom)
}
