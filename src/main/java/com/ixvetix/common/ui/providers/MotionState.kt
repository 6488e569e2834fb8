package com.ixvetix.common.ui.providers

/** A touch gesture on a view, as [MotionProvider] reports it. */
sealed class MotionState {
    object SingleTapUp : MotionState()

    data class Motion(val data: MotionData) : MotionState()
}

/**
 * A drag: where it started (memoryPoint), where the finger is now (touchPoint), and the width of
 * the view it runs on.
 */
data class MotionData(
    val memoryPoint: Point,
    val touchPoint: Point,
    val viewWidth: Int
)

/** A point in view pixels. */
data class Point(val x: Float, val y: Float)
