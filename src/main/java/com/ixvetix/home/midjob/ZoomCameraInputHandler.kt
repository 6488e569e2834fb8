/*
 * Turns pinch gestures into camera zoom changes. Each gesture scales from the zoom captured at its
 * start, and an optional check can veto a proposed zoom before the shared camera state is
 * replaced.
 */
package com.ixvetix.home.midjob

import androidx.compose.runtime.MutableState
import com.ixvetix.maprenderkit.camera.state.CameraState
import com.ixvetix.maprenderkit.input.EndZoom
import com.ixvetix.maprenderkit.input.InputAction
import com.ixvetix.maprenderkit.input.StartZoom
import com.ixvetix.maprenderkit.input.Zoom

class ZoomCameraInputHandler(var cameraState: MutableState<CameraState>, private val canHandleZoomGesture: ((Float) -> Boolean)? = null
){
    private var startCameraZoom = 0f
    private var inZoomGesture = false

    /**
     * Updates camera zoom level relative to the zoom at the start of the gesture,
     * based on the magnification of [StartZoom], [Zoom] or [EndZoom].
     *
     * @return always false
     */
    fun handleZoom(inputAction: InputAction): Boolean {
        val zoomMagnification: Float?
        val cameraState = cameraState.value
        when (inputAction) {
            is StartZoom -> {

                inZoomGesture = true
                // Zoom and EndZoom scale from this captured value, so a StartZoom must come first
                // in each gesture.
                startCameraZoom = cameraState.zoom

                zoomMagnification = inputAction.scale
            }
            is Zoom -> {
                zoomMagnification = inputAction.scale
            }
            is EndZoom -> {
                inZoomGesture = false
                zoomMagnification = inputAction.scale
            }
            else -> return false
        }

        zoomMagnification ?: return false
        // Guards the division below against a zero scale.
        if (zoomMagnification == 0f) return false

        // For example, a start zoom of 4 with scale 2 gives 2, and with scale 0.5 gives 8.
        val newZoom = startCameraZoom / zoomMagnification

        canHandleZoomGesture?.let {
            if (!it(newZoom)) return false
        }

        this.cameraState.value = cameraState.copy(
            zoom = newZoom
        )
        return false
    }
}
