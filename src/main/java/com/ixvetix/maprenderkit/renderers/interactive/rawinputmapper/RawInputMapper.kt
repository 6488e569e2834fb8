/*
 * Translates libGDX gesture callbacks into renderer InputActions, all tagged RAW screen space, and
 * queues them in a buffer that callers drain through inputActions(). Taps and long presses each
 * become one action. Pans, pinch rotation and zoom each become a track: a Start action, then
 * updates, with Boolean flags recording which tracks are open so that the first event of a gesture
 * emits the Start variant. A pinch feeds both the rotation track and the drag track, using the
 * movement of the two-finger midpoint as the drag delta. State persists between callbacks, so
 * panStop and pinchStop must run to close tracks before a later gesture can start new ones.
 */
package com.ixvetix.maprenderkit.renderers.interactive.rawinputmapper

import com.badlogic.gdx.input.GestureDetector
import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.math.Vector2
import com.ixvetix.maprenderkit.datastructure.InputQueueBuffer
import com.ixvetix.maprenderkit.datastructure.Vector2D
import com.ixvetix.maprenderkit.geometry.Position
import com.ixvetix.maprenderkit.input.Drag
import com.ixvetix.maprenderkit.input.EndDrag
import com.ixvetix.maprenderkit.input.EndRotation
import com.ixvetix.maprenderkit.input.InputAction
import com.ixvetix.maprenderkit.input.LongTouch
import com.ixvetix.maprenderkit.input.Rotation
import com.ixvetix.maprenderkit.input.StartDrag
import com.ixvetix.maprenderkit.input.StartRotation
import com.ixvetix.maprenderkit.input.StartZoom
import com.ixvetix.maprenderkit.input.Touch
import com.ixvetix.maprenderkit.input.Zoom
import com.ixvetix.maprenderkit.util.RenderLog

/**
 * This class is to translate LibGdx Gesture actions into InputActions for Renderers
 */
class RawInputMapper(val density: Float) : GestureDetector.GestureListener {
    /**
     * True from the first handleDragChange until handleDragEnd; it chooses between StartDrag and
     * Drag for pans and pinch midpoint moves alike.
     */
    private var inDragTrackGesture = false
    /**
     * Set by the first finite angle handleRotation receives, and cleared only by
     * handleRotationEnd, which pinchStop triggers.
     */
    private var inRotateTrackGesture = false
    /**
     * Cleared only in pinchStop, so a zoom after that call starts with StartZoom again.
     */
    private var inZooming = false
    /**
     * Running sum of drag deltas since the track opened, e.g. deltas (3,0) then (2,1) give (5,1).
     */
    private var translation: Vector2D = Vector2D.zero
    /**
     * A midpoint of (0,0) means no pinch is in progress, so the next pinch call seeds these from
     * the initial midpoint.
     */
    private var lastPinchX = 0f
    private var lastPinchY = 0f
    /**
     * Latest pinch angle, measured against the finger line at the start of the pinch rather than
     * against the previous call.
     */
    private var rotationRadians: Float = 0f
    private val buffer = InputQueueBuffer()

    fun inputActions() = buffer.flush()

    /**
     * Only logs and returns false, so the touch is reported as not handled here.
     */
    override fun touchDown(x: Float, y: Float, pointer: Int, button: Int): Boolean {
        RenderLog.d(TAG, "touchDown: ($x$, $y) pointer=$pointer, button=$button")
        return false
    }

    override fun tap(x: Float, y: Float, count: Int, button: Int): Boolean {
        RenderLog.d(TAG, "tap: ($x, $y)")
        // The tap count is ignored; each tap callback queues exactly one Touch.
        buffer.add(Touch(point = Position(x, y), screenSpace = InputAction.ScreenSpace.RAW))
        return true
    }

    override fun longPress(x: Float, y: Float): Boolean {
        RenderLog.d(TAG, "longPress: ($x, $y)")
        buffer.add(LongTouch(point = Position(x, y), screenSpace = InputAction.ScreenSpace.RAW))
        return true
    }

    /**
     * Flings are not mapped to any action.
     */
    override fun fling(velocityX: Float, velocityY: Float, button: Int): Boolean {
        return false
    }

    override fun pan(x: Float, y: Float, deltaX: Float, deltaY: Float): Boolean {
        RenderLog.d(TAG, "drag: ($x, $y)")
        handleDragChange(x, y, deltaX, deltaY)
        return true
    }

    /**
     * Closes the drag track if one is open, including a drag track started by pinch midpoint
     * movement.
     */
    override fun panStop(x: Float, y: Float, pointer: Int, button: Int): Boolean {
        RenderLog.d(TAG, "drag end: ($x, $y)")
        handleDragEnd(x, y)
        return true
    }

    override fun zoom(initialDistance: Float, distance: Float): Boolean {
        // Prevents division by zero in the scale below.
        if (initialDistance == 0f) {
            return false
        }

        RenderLog.d(TAG, "Zoom initialDistance=$initialDistance, distance=$distance")
        // The scale is relative to the pinch start, e.g. initial 200 and distance 300 give 1.5,
        // and a later 250 gives 1.25, not a step from the previous value.
        val scale = distance / initialDistance
        handleZoom(zoomScale = scale)

        return true
    }

    override fun pinch(
        initialPointer1: Vector2?,
        initialPointer2: Vector2?,
        pointer1: Vector2?,
        pointer2: Vector2?
    ): Boolean {
        // With any pointer missing, nothing is queued and the event counts as not handled.
        if (initialPointer1 == null || initialPointer2 == null || pointer1 == null || pointer2 == null) {
            return false
        }

        val initialDeltaY = initialPointer2.y - initialPointer1.y
        val initialDeltaX = initialPointer2.x - initialPointer1.x
        val newDeltaY = pointer2.y - pointer1.y
        val newDeltaX = pointer2.x - pointer1.x
        // atan2 gives the direction of the line from pointer1 to pointer2; e.g. initially
        // horizontal (0) and now pointing along +y (π/2) gives rz = π/2. The difference is not
        // normalized and can lie anywhere in (-2π, 2π).
        val initZ = MathUtils.atan2(initialDeltaY, initialDeltaX)
        val newZ = MathUtils.atan2(newDeltaY, newDeltaX)
        var rz = newZ - initZ
        rotationRadians = rz
        RenderLog.d(TAG, "Pinch radians: $rotationRadians")
        handleRotation(rotationRadians)

        val oldAvgPointer = Vector2(
            (initialPointer1.x + initialPointer2.x) / 2,
            (initialPointer1.y + initialPointer2.y) / 2
        )

        val newAvgPointer =
            Vector2((pointer1.x + pointer2.x) / 2, (pointer1.y + pointer2.y) / 2)


        //pan at pinch
        if (lastPinchX == lastPinchY && lastPinchX == 0f) {
            lastPinchX = oldAvgPointer.x
            lastPinchY = oldAvgPointer.y
        }

        // Midpoint movement drives the drag with position (0,0), e.g. a midpoint moving from
        // (100,100) to (110,95) gives delta (10,-5).
        handleDragChange(
            0f,
            0f,
            newAvgPointer.x - lastPinchX,
            newAvgPointer.y - lastPinchY
        )

        // Storing the midpoint makes the next delta incremental, which handleDragChange then
        // accumulates.
        lastPinchX = newAvgPointer.x
        lastPinchY = newAvgPointer.y

        return true
    }

    override fun pinchStop() {
        RenderLog.d(TAG, "PinchStop")
        // EndRotation is emitted whenever a rotation track is open. The reset keeps the next pinch
        // from reusing this angle.
        if (inRotateTrackGesture) {
            handleRotationEnd(rotationRadians)
            rotationRadians = 0f
        }

        // Restores the (0,0) sentinel so the next pinch reseeds the midpoint. The drag track
        // opened by the pinch stays open here.
        lastPinchX = 0f
        lastPinchY = 0f
        inZooming = false
    }

    private fun handleDragChange(x: Float, y: Float, deltaX: Float, deltaY: Float) {
        val position = Position(x, y)
        val delta = Vector2D(deltaX, deltaY)

        // We just started a drag track
        val inputAction = if (!inDragTrackGesture) {
            RenderLog.d(TAG, "Start Drag $position $delta")
            // The track starts at the first delta, not zero, so the first movement is counted in
            // translation.
            translation = delta
            val drag = StartDrag(
                start = position,
                current = position,
                translation = this.translation,
                screenSpace = InputAction.ScreenSpace.RAW
            )
            inDragTrackGesture = true
            drag
        } else {
            translation = translation.plus(delta)
            // We are on-going, accumulating pans along the way
            RenderLog.d(TAG, "Drag  $position $translation")

            // drag Event
            Drag(
                point = position,
                translation = translation,
                InputAction.ScreenSpace.RAW
            )
        }
        buffer.add(inputAction)
    }

    /**
     * Does nothing when no drag track is open, so a repeated panStop queues nothing.
     */
    private fun handleDragEnd(x: Float, y: Float) {
        if (inDragTrackGesture) {
            RenderLog.d(TAG, "Drag End ($x, $y) translation=$translation")
            val dragEnd = EndDrag(
                point = Position(x, y),
                translation = translation,
                screenSpace = InputAction.ScreenSpace.RAW
            )
            buffer.add(dragEnd)
            // The reset means the next drag track starts from its own first delta.
            translation = Vector2D.zero
            inDragTrackGesture = false
        }
    }

    private fun handleZoom(zoomScale: Float) {
        val zoom = if (!inZooming) {
            inZooming = true
            RenderLog.d(TAG, "Start Zoom $zoomScale")
            // StartZoom always carries the origin as its point, not the pinch centre.
            StartZoom(
                point = Position(0f, 0f),
                scale = zoomScale,
                screenSpace = InputAction.ScreenSpace.RAW
            )
        } else {
            RenderLog.d(TAG, "Zoom $zoomScale")
            Zoom(scale = zoomScale, screenSpace = InputAction.ScreenSpace.RAW)
        }
        buffer.add(zoom)
    }

    private fun handleRotation(radians: Float) {
        // Infinite angles are rejected
        if (!radians.isInfinite()) {
            val rotation = if (!inRotateTrackGesture) {
                inRotateTrackGesture = true
                RenderLog.d(TAG, "Pinch Start $radians")
                StartRotation(
                    point = Position(0f, 0f),
                    rad = radians,
                    screenSpace = InputAction.ScreenSpace.RAW
                )
            } else {
                RenderLog.d(TAG, "Pinch Rotation $radians")
                Rotation(rad = radians, screenSpace = InputAction.ScreenSpace.RAW)
            }

            buffer.add(rotation)
        }
    }

    /**
     * degreeDelta receives the last pinch angle in radians, and EndRotation carries that value.
     */
    private fun handleRotationEnd(degreeDelta: Float) {
        if (inRotateTrackGesture) {
            RenderLog.d(TAG, "Pinch End Rotation $degreeDelta")
            val rotation = EndRotation(
                rad = (degreeDelta),
                screenSpace = InputAction.ScreenSpace.RAW
            )
            buffer.add(rotation)
            inRotateTrackGesture = false
        }
    }

    companion object {
        private const val TAG = "RawInputMapper"
    }
}
