/*
 * Translates libGDX gesture callbacks into map InputAction objects queued in an InputQueueBuffer,
 * which the caller drains with inputActions. Pans and the midpoint motion of pinches feed one drag
 * track, zoom callbacks feed a zoom track, and pinch angle changes feed a rotation track. Each
 * track emits a start action on its first update and plain updates afterwards, with the in* flags
 * recording which tracks are open. panStop closes the drag track, and pinchStop closes rotation
 * and resets zoom and pinch midpoint state. All actions carry raw screen coordinates.
 */
package com.ixvetix.primeui.modules.common.components.mapwidget.ui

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
import com.ixvetix.maprenderkit.input.InputAction.ScreenSpace
import com.ixvetix.maprenderkit.input.LongTouch
import com.ixvetix.maprenderkit.input.Rotation
import com.ixvetix.maprenderkit.input.StartDrag
import com.ixvetix.maprenderkit.input.StartRotation
import com.ixvetix.maprenderkit.input.StartZoom
import com.ixvetix.maprenderkit.input.Touch
import com.ixvetix.maprenderkit.input.Zoom
import com.ixvetix.maprenderkit.util.RenderLog

class RawInputMapper(val density: Float) : GestureDetector.GestureListener {

    companion object {
        private const val TAG = "RawInputMapper"
    }

    private val buffer = InputQueueBuffer()
    private var inZooming = false
    /**
     * Total drag translation since the current drag track started; handleDragEnd resets it to
     * zero.
     */
    private var translation = Vector2D.zero
    private var inDragTrackGesture = false
    /**
     * Latest pinch angle relative to the pinch's initial pointer angle, kept so pinchStop can
     * report it in EndRotation.
     */
    private var rotationRadians: Float = 0f
    private var inRotateTrackGesture = false
    /**
     * Midpoint of the previous pinch update; 0,0 marks that no pinch is being tracked.
     */
    private var lastPinchX = 0f
    private var lastPinchY = 0f

    fun inputActions(): List<InputAction> = buffer.flush()

    override fun touchDown(x: Float, y: Float, pointer: Int, button: Int): Boolean {
        RenderLog.d(TAG, "touchDown: ($x\$, $y) pointer=$pointer, button=$button")
        // Only logs; returning false reports the event as not handled.
        return false
    }
    override fun tap(x: Float, y: Float, count: Int, button: Int): Boolean {
        RenderLog.d(TAG, "tap: ($x, $y)")
        buffer.add(Touch(Position(x, y), ScreenSpace.RAW))
        return true
    }
    override fun longPress(x: Float, y: Float): Boolean {
        RenderLog.d(TAG, "longPress: ($x, $y)")
        buffer.add(LongTouch(Position(x, y), ScreenSpace.RAW))
        return true
    }
    /**
     * Flings are not mapped and are reported as not handled.
     */
    override fun fling(velocityX: Float, velocityY: Float, button: Int) = false
    override fun pan(x: Float, y: Float, deltaX: Float, deltaY: Float): Boolean {
        RenderLog.d(TAG, "drag: ($x, $y)")
        handleDragChange(x, y, deltaX, deltaY)
        return true
    }
    override fun panStop(x: Float, y: Float, pointer: Int, button: Int): Boolean {
        RenderLog.d(TAG, "drag end: ($x, $y)")
        handleDragEnd(x, y)
        return true
    }
    override fun zoom(initialDistance: Float, distance: Float): Boolean {
        // A zero starting distance would make the scale ratio divide by zero, so the event is
        // rejected.
        if (initialDistance == 0f) {
            return false
        }
        RenderLog.d(TAG, "Zoom initialDistance=$initialDistance, distance=$distance")
        // Scale is relative to the pinch start, not the previous event: fingers that start 200
        // apart and are now 300 apart give 1.5.
        handleZoom(distance / initialDistance)
        return true
    }
    override fun pinch(
        initialPointer1: Vector2?,
        initialPointer2: Vector2?,
        pointer1: Vector2?,
        pointer2: Vector2?
    ): Boolean {
        // Any null pointer vector drops the event without touching the tracked state.
        if (initialPointer1 == null || initialPointer2 == null) return false
        if (pointer1 == null || pointer2 == null) return false

        val angleInit = MathUtils.atan2(
            initialPointer2.y - initialPointer1.y,
            initialPointer2.x - initialPointer1.x
        )
        val angle2inRad = MathUtils.atan2(
            pointer2.y - pointer1.y,
            pointer2.x - pointer1.x
        )
        // The angle is cumulative from the gesture start: a finger pair that starts horizontal (0
        // rad) and is now vertical gives about 1.57 rad, sent as the whole rotation rather than a
        // step.
        rotationRadians = angle2inRad - angleInit
        RenderLog.d(TAG, "Pinch radians: $rotationRadians")
        handleRotation(rotationRadians)

        // Finger midpoints at the start and now; their motion goes into the drag track so that
        // two-finger movement pans the map.
        val initialX = (initialPointer1.x + initialPointer2.x) / 2
        val initialY = (initialPointer1.y + initialPointer2.y) / 2
        val currentX = (pointer1.x + pointer2.x) / 2
        val currentY = (pointer1.y + pointer2.y) / 2

        // In case when multiTouch is used, initialPointer1 and 2 are not changed since the gesture started but
        // pointer1 and 2 will be changed and contain the movement update.
        // GDX always update pointer1 and 2 to current, so next pinch event deltaX = previousDeltaX + currentDeltaX
        // We need  to restore this behaviour by tracking last delta x/y and correct each pinch gesture update accordingly
        if (lastPinchX == lastPinchY && lastPinchX == 0f) {
            // The first pinch update seeds the previous midpoint with the initial one, so the
            // first delta is the movement since the pinch began.
            lastPinchX = initialX
            lastPinchY = initialY
        }

        // Passes only the step since the last update, and handleDragChange sums these steps. For
        // example, midpoints 100, 110 and 125 give deltas 10 then 15 and translation 10 then 25.
        // Position is 0,0 because no single touch point applies.
        handleDragChange(0f, 0f, currentX - lastPinchX, currentY -lastPinchY)

        lastPinchX = currentX
        lastPinchY = currentY

        return true
    }

    override fun pinchStop() {
        RenderLog.d(TAG, "PinchStop")
        // EndRotation is sent whenever a rotation was started. inZooming is cleared here so
        // the next zoom opens with StartZoom.
        if (inRotateTrackGesture) {
            handleRotationEnd(rotationRadians)
            rotationRadians = 0f
        }
        // Restores the 0,0 marker so the next pinch reseeds from its own initial midpoint.
        lastPinchX = 0f
        lastPinchY = 0f
        inZooming = false
    }

    // Drags
    private fun handleDragChange(
        x: Float,
        y: Float,
        deltaX: Float,
        deltaY: Float
    ) {
        val position = Position(x, y)
        // The first update of a drag track takes its delta as the whole translation, then marks
        // the track open.
        val inputAction = if(!inDragTrackGesture) {
            val dragDelta = Vector2D(deltaX, deltaY)
            RenderLog.d(TAG, "Start Drag $position $dragDelta")
            this.translation = dragDelta
         StartDrag(
                start = position,
                current = position,
                translation = this.translation,
                screenSpace = ScreenSpace.RAW
            ).also {
                inDragTrackGesture = true
            }
        } else {
            // Later updates accumulate, so Drag always carries the total translation since
            // StartDrag, not the last step.
            this.translation = this.translation + Vector2D(deltaX, deltaY)
            val position2D = position
            RenderLog.d(TAG, "Drag  $position2D ${this.translation}")
            Drag(
                point = position,
                translation = this.translation,
                screenSpace = ScreenSpace.RAW
            )
        }
        buffer.add(action = inputAction)
    }

    private fun handleDragEnd(x: Float, y: Float) {
        // A panStop with no open drag track emits nothing.
        if (inDragTrackGesture) {
            RenderLog.d(TAG, "Drag End ($x, $y) translation=${this.translation}")
            buffer.add(
                action = EndDrag(
                    point = Position(x, y),
                    translation = this.translation,
                    screenSpace = ScreenSpace.RAW
                )
            )
            this.translation = Vector2D.zero
            inDragTrackGesture = false
        }
    }

    // Zoom
    private fun handleZoom(currentZoom: Float) {
        // StartZoom is emitted once per zoom track. inZooming stays true until pinchStop, so every
        // later zoom callback becomes a Zoom whose scale is relative to the gesture start.
        val inputAction = if (!inZooming) {
            inZooming = true
            StartZoom(
                point = Position(0f, 0f),
                scale = currentZoom,
                screenSpace = ScreenSpace.RAW
            ).also {
                RenderLog.d(TAG, "Start Zoom $currentZoom")
            }
        } else {
            Zoom(
                scale = currentZoom,
                screenSpace = ScreenSpace.RAW
            ).also {
                RenderLog.d(TAG, "Zoom $currentZoom")
            }
        }
        buffer.add(action = inputAction)
    }

    // Rotation
    private fun handleRotation(radians: Float) {
        // An infinite angle adds nothing to the queue and leaves the track unchanged.
        if (radians.isInfinite()) {
            return
        }
        val inputAction = if (!inRotateTrackGesture) {
            inRotateTrackGesture = true
            StartRotation(
                point = Position(0f, 0f),
                rad = radians,
                screenSpace = ScreenSpace.RAW
            ).also {
                RenderLog.d(TAG, "Pinch Start $radians")
            }
        } else {
            Rotation(
                rad = radians,
                screenSpace = ScreenSpace.RAW
            ).also {
                RenderLog.d(TAG, "Pinch Rotation $radians")
            }
        }
        buffer.add(action = inputAction)
    }

    private fun handleRotationEnd(degreeDelta: Float) {
        // Sends the final cumulative angle and closes the track, so the next pinch opens with
        // StartRotation.
        if (inRotateTrackGesture) {
            RenderLog.d(TAG, "Pinch End Rotation $degreeDelta")
            buffer.add(
                action = EndRotation(
                    rad = degreeDelta,
                    screenSpace = ScreenSpace.RAW
                )
            )
            inRotateTrackGesture = false
        }
    }
}
