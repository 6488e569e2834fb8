package com.ixvetix.maprenderkit.inputhandling

import androidx.compose.runtime.MutableState
import com.ixvetix.maprenderkit.camera.state.CameraState
import com.ixvetix.maprenderkit.datastructure.Vector2D
import com.ixvetix.maprenderkit.geometry.Position
import com.ixvetix.maprenderkit.input.Drag
import com.ixvetix.maprenderkit.input.EndDrag
import com.ixvetix.maprenderkit.input.EndRotation
import com.ixvetix.maprenderkit.input.EndZoom
import com.ixvetix.maprenderkit.input.InputAction
import com.ixvetix.maprenderkit.input.Rotation
import com.ixvetix.maprenderkit.input.StartDrag
import com.ixvetix.maprenderkit.input.StartRotation
import com.ixvetix.maprenderkit.input.StartZoom
import com.ixvetix.maprenderkit.input.Zoom

/**
 * A class containing basic input handlers for common camera input operations like zooming, rotating, and panning.
 *
 * The cameraState property should read and mutate a CameraState that drives a view of a [WorldStateRenderer] scene.
 *
 * Input handlers rely heavily on the behavior of input actions relative to one-another:
 * - [StartZoom] marks the start of a zoom gesture and should always precede a series of [Zoom] actions.
 *   [EndZoom] simply tells the handler that the gesture has ended.
 * - [StartRotation] marks the start of a rotation gesture and should always precede a series of [Rotation] actions.
 *   [EndRotation] simply tells the handler that the gesture has ended.
 * - [StartDrag] marks the start of a pan gesture and should always precede a series of [Drag] actions.
 *   [EndDrag] simply tells the handler that the gesture has ended.
 *
 * Input actions that are part of a series should contain important information like the radians rotated in a single
 * [Rotation] action. Each value in a gesture is applied relative to the camera state captured when the gesture
 * started (i.e., a [StartRotation] followed by a series of [Rotation]s, then an [EndRotation]).
 *
 * @param cameraState                               A mutable bridge between the camera input handlers and the camera
 * state. This should read and mutate a CameraState that drives a view of a [WorldStateRenderer] scene.
 */
public class BasicCameraInputHandlers(
    public var cameraState: MutableState<CameraState>
) {
    /**
     * Each flag is true from its Start action until its End action, which clears it.
     */
    var inZoomGesture = false
    var inRotateGesture = false
    private var inPanGesture = false

    /**
     * Camera values captured by each Start action. Later Zoom, Rotation and Drag values apply to
     * these, not to the current camera, and they persist until the next Start action, or until a
     * Zoom arrives outside a zoom gesture.
     */
    private var startCameraZoom = 0f
    private var startCameraOrientation = 0f
    private var startCameraLocation = Position.zero

    /**
     * Handles a zoom input action by modifying the zoom level of the camera.
     *
     * A typical zoom gesture should contain a series of actions that starts with a [StartZoom], then a series of
     * [Zoom]s, and finally an [EndZoom]. **However, it is also possible to zoom without gesture start/end, like by
     * scrolling.**
     *
     * The camera zoom value is set each time the handler receives a [Zoom] input action relative to the camera zoom
     * when the gesture was started.
     *
     * The handler returns false so that zoom actions can be propagated to other handlers.
     *
     * @param inputAction       An input action that describes what kind of action the user triggered. This handler
     * only interprets [StartZoom]s, [Zoom]s, and [EndZoom]s; the handler ignores other inputs.
     *
     * @return false so that input actions can be propagated to other handlers.
     */
    public fun handleZoom(inputAction: InputAction): Boolean {
        // Changes go to a copy that is then assigned whole, so cameraState receives a new value
        // instead of an edited one.
        val camera = cameraState.value.copy()
        // Nullable because a zoom action may carry no magnification; such actions fall through to
        // the check below.
        var magnification: Float? = 0f

        when (inputAction) {
            is StartZoom -> {
                inZoomGesture = true
                magnification = inputAction.scale
                // Recorded before the StartZoom magnification is applied, so that value scales
                // from the zoom at gesture start.
                startCameraZoom = camera.zoom
            }
            is Zoom -> {
                // Outside a gesture, such as a scroll, the zoom scales the current camera zoom.
                if (!inZoomGesture) startCameraZoom = camera.zoom
                magnification = inputAction.scale
            }
            is EndZoom -> {
                inZoomGesture = false
                magnification = inputAction.scale
            }
            else -> return false
        }

        // Skips null and zero, since zero would divide to infinity. A StartZoom skipped here still
        // sets its flag and records the start zoom.
        if (magnification == null || magnification == 0f) return false

        // Magnification is a factor from the gesture start, not per action: start zoom 4 with
        // magnification 2 gives 2, and a later 0.5 gives 8.
        camera.zoom = startCameraZoom / magnification
        cameraState.value = camera
        return false
    }

    /**
     * Handles a rotation input action by modifying the orientation of the camera.
     *
     * A typical rotation gesture should contain a series of actions that starts with a [StartRotation], then a series
     * of [Rotation]s, and finally an [EndRotation].
     *
     * The camera orientation is set each time the handler receives a [Rotation] input action relative to the camera
     * orientation when the gesture was started.
     *
     * The camera orientation is unchanged *after* the user stops rotating.
     *
     * The angle units, radians or degrees, depend on how the orientation value is used by the camera for rendering.
     * This default [InputHandler] uses the raw [Rotation.radians] value. If a rotation gesture delivers a rotation
     * input using degrees, the custom input handler should convert the angle unit to radians.
     *
     * The handler returns false so that rotation actions can be propagated to other handlers.
     *
     * @param inputAction       An input action that describes what kind of action the user triggered. This handler
     * only interprets [StartRotation]s, [Rotation]s, and [EndRotation]s; the handler ignores other inputs.
     *
     * @return false so that input actions can be propagated to other handlers.
     */
    public fun handleRotate(inputAction: InputAction): Boolean {
        val camera = cameraState.value.copy()
        val rotationInRadians: Float

        when (inputAction) {
            is StartRotation -> {
                // Captured before the StartRotation angle is added, so that angle applies on top
                // of the orientation at gesture start.
                startCameraOrientation = camera.orientation
                inRotateGesture = true
                rotationInRadians = inputAction.rad
            }
            is Rotation -> {
                rotationInRadians = inputAction.rad
            }
            is EndRotation -> {
                inRotateGesture = false
                rotationInRadians = inputAction.rad
            }
            else -> return false
        }

        // An absolute offset from the start, not accumulated: start 1.0 rad, then Rotation 0.5 and
        // Rotation 0.7 gives 1.7, not 2.2. The EndRotation angle is applied as well.
        camera.orientation = startCameraOrientation + rotationInRadians
        cameraState.value = camera
        return false
    }

    /**
     * Handles a pan input action by modifying the location of the camera.
     *
     * A typical pan gesture contains a series of actions that starts with [StartDrag], followed by a series of [Drag]s,
     * and ends with an [EndDrag].
     *
     * The camera location is set each time the handler receives a [Drag] input action relative to the camera
     * location when the gesture was started.
     *
     * The camera location is unchanged *after* the user stops panning.
     *
     * The handler returns false so that pan actions can be propagated to other handlers.
     *
     * @param inputAction       An input action that describes what kind of action the user triggered. This handler
     * only interprets [StartDrag]s, [Drag]s, and [EndDrag]s; the handler ignores other inputs.
     *
     * @return false so that input actions can be propagated to other handlers.
     */
    public fun handlePan(inputAction: InputAction): Boolean {
        val camera = cameraState.value.copy()
        val translation: Vector2D

        when (inputAction) {
            is StartDrag -> {
                inPanGesture = true
                translation = inputAction.translation
                // Saved so each Drag translation is measured from where the camera was when the
                // drag began.
                startCameraLocation = camera.position
            }
            is Drag -> {
                translation = inputAction.translation
            }
            is EndDrag -> {
                inPanGesture = false
                translation = inputAction.translation
            }
            else -> return false
        }

        // The camera moves opposite to the translation: start (10, 5) with translation (3, -2)
        // gives (7, 7). As with rotation, each translation is the total since StartDrag.
        camera.position = Position(
            x = startCameraLocation.x - translation.dx,
            y = startCameraLocation.y - translation.dy
        )
        cameraState.value = camera
        return false
    }
}
