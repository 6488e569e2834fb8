/*
 * Turns touches on a full-size transparent box into map actions through three stacked
 * pointer-input blocks: object dragging, camera pinch and pan, and taps. The moveObjects flag
 * picks the mode. When it is true, drags go to inputHandlers. When it is false, pinch and pan move
 * the camera through cameraController. Taps are handled in both modes and go first to hit-test
 * handlers or input handlers, falling back to the camera. onCameraChanged receives true for
 * gesture-driven camera moves and false for double taps.
 */
package com.ixvetix.home.missionhistorydetails

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import com.ixvetix.common.logging.Log
import com.ixvetix.maprenderkit.datastructure.Vector2D
import com.ixvetix.maprenderkit.geometry.Position
import com.ixvetix.maprenderkit.input.Drag
import com.ixvetix.maprenderkit.input.EndDrag
import com.ixvetix.maprenderkit.input.InputAction
import com.ixvetix.maprenderkit.input.StartDrag
import com.ixvetix.maprenderkit.input.Touch
import com.ixvetix.maprenderkit.renderers.interactive.HitTestResult

/**
 * Transparent Compose layer handling map gestures.
 */
@Composable
internal fun MapGestureOverlay(
    cameraController: LimitedCameraController,
    onCameraChanged: (Boolean) -> Unit,
    inputHandlers: List<(InputAction) -> Boolean> = emptyList(),
    hitTestHandlers: List<(HitTestResult) -> Boolean> = emptyList(),
    moveObjects: State<Boolean> = remember { mutableStateOf(false) },
    modifier: Modifier = Modifier
) {
    // The value is read once per composition and used as a pointerInput key, so each block
    // restarts when the flag flips instead of keeping the value captured at its first launch.
    val staticCameraMode = moveObjects.value
    Box(
        modifier = modifier
            .fillMaxSize()
            .pointerInput(staticCameraMode, moveObjects.value, inputHandlers) {
                // When the flag is false this block installs no detector and ends, so drags are
                // left to the transform block below.
                if (moveObjects.value) {
                    // Every handler receives every event whatever it returns. Start and end events
                    // carry origin positions and zero vectors. Drag carries the screen delta,
                    // negated and converted to world space: a finger moving 10 px right becomes
                    // Vector2D(-10, 0) before conversion. A null camera drops that drag event.
                    detectDragGestures(
                        onDragStart = { position ->
                            val dummyWorldPosition = Position(0, 0)
                            inputHandlers.forEach { handler ->
                                handler(StartDrag(dummyWorldPosition, dummyWorldPosition, Vector2D(0f, 0f)))
                            }
                        },
                        onDragEnd = {
                            val dummyWorldPosition = Position(0, 0)
                            inputHandlers.forEach { handler ->
                                handler(EndDrag(dummyWorldPosition, Vector2D(0f, 0f)))
                            }
                        },
                        onDragCancel = {
                            val dummyWorldPosition = Position(0, 0)
                            inputHandlers.forEach { handler ->
                                handler(EndDrag(dummyWorldPosition, Vector2D(0f, 0f)))
                            }
                        },
                        onDrag = { change, dragAmount ->
                            val dragAmountInVector = Vector2D(-dragAmount.x, -dragAmount.y)
                            val worldSpacePoint = cameraController.camera?.screenToWorldTranslation(dragAmountInVector) ?: return@detectDragGestures
                            val dummyWorldPosition = Position(0, 0)
                            inputHandlers.forEach { handler ->
                                handler(Drag(dummyWorldPosition, worldSpacePoint))
                            }
                        }
                    )
                }
            }
            .pointerInput(staticCameraMode, moveObjects, cameraController) {
                // In static camera mode no transform detector runs, so pinch and pan never reach
                // the camera.
                if (!staticCameraMode)
                // A zoom factor of exactly 1 means no scale change, and a zero pan means no
                // movement. One event can therefore apply both, neither, or just one.
                detectTransformGesturesAdvanced { _, pan, zoom, pointerCount ->
                    if (zoom != 1f) {
                        cameraController.onZoom(zoom)
                        onCameraChanged(true)
                    }
                    if (pan != Offset.Zero) {
                        // Multi-finger moves pan the camera, single-finger moves drag it
                        if (pointerCount > 1) {
                            cameraController.onPan(pan!!.x, pan.y)
                        } else {
                            cameraController.onDrag(pan!!.x, pan.y)
                        }
                        // If an event both zooms and pans, onCameraChanged(true) is called twice
                        // for it.
                        onCameraChanged(true)
                    }
                }
            }
            .pointerInput(staticCameraMode, cameraController, inputHandlers, hitTestHandlers) {
                // Tap detection stays active in both modes. Only the camera calls are gated on
                // staticCameraMode.
                detectTapGestures(
                    onDoubleTap = { offset ->
                        if (!staticCameraMode) {
                            cameraController.onDoubleTap(offset.x, offset.y)
                            // false here sets double-tap camera changes apart from the
                            // gesture-driven ones above.
                            onCameraChanged(false)
                        }
                    },
                    onTap = tap@{ offset ->
                        val hits = cameraController.hitTest(offset.x, offset.y)
                        log("Event: $offset, hits: ${hits.size}")
                        // With no hits, the tap becomes a Touch at screen coordinates. The first
                        // input handler that returns true consumes it, and the camera tap below is
                        // skipped.
                        if (hits.isEmpty()) {
                            val touch = Touch(Position(offset.x, offset.y))
                            inputHandlers.forEach { inputHandler ->
                                if (inputHandler(touch)) {
                                    return@tap
                                }
                            }
                        } else {
                            // Hits are tried from last to first. For hits [a, b], b is offered to
                            // every handler before a, and the first true ends the tap.
                            hits.asReversed().forEach { hit ->
                                hitTestHandlers.forEach { hitTestHandler ->
                                    if (hitTestHandler(hit)) {
                                        return@tap
                                    }
                                }
                            }
                        }
                        // This line is reached only when no handler consumed the tap.
                        if (!staticCameraMode) {
                            cameraController.onTap(offset.x, offset.y)
                        }
                    }
                )
            }
            .background(Color.Transparent)
    )
}

/**
 * Debug messages go to the global logger under the "MapGestureOverlay" tag.
 */
private fun log(msg: String) = Log.globalLogger.d("MapGestureOverlay", msg)
