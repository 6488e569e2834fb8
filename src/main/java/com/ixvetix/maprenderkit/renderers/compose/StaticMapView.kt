/*
 * Shows a CanvasMapView inside Compose through AndroidView, pushing the given scene and camera
 * state into it.
 */
package com.ixvetix.maprenderkit.renderers.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

import com.ixvetix.maprenderkit.camera.state.CameraState
import com.ixvetix.maprenderkit.renderers.canvas.CanvasMapView
import com.ixvetix.maprenderkit.scene.SceneState

@Composable
fun StaticMapView(
    sceneState: SceneState,
    cameraState: CameraState,
    modifier: Modifier = Modifier
){
    AndroidView(
        factory = { CanvasMapView(it) },
        modifier = modifier,
        update = {
            it.sceneState = sceneState
            it.cameraState = cameraState
        }
    )
}
