/*
 * Shows a column of five floating action buttons that move a map camera. MapRenderFeatureView sets
 * a right-to-left layout direction and hands FloatingAction one remembered click lambda per
 * button. Each lambda calls a private handler. Most handlers change fields of the CameraState held
 * in the flow, and the reset handler uses the scene's default camera state instead. Each handler
 * then calls setTargetCameraState with an animation time of 2.0.
 */
package com.ixvetix.home.views.common

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

import com.ixvetix.maprenderkit.camera.state.CameraState
import com.ixvetix.maprenderkit.camera.state.setTargetCameraState
import com.ixvetix.maprenderkit.geometry.Position
import com.ixvetix.maprenderkit.scene.SceneState

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@Composable
fun MapRenderFeatureView(
    sceneState: StateFlow<SceneState>,
    cameraState: MutableStateFlow<CameraState>,
) {
    // Right-to-left direction swaps start and end inside the column, so the first button's 0.dp
    // start padding lands on its right side.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        // Each lambda is remembered against the flow it uses, so a new lambda is built only when a
        // different flow instance is passed in; the reset lambda reads sceneState.value when
        // clicked, not during composition.
        FloatingAction(
            zoomInEvent = remember(cameraState) { { handleZoomInChange(0.15, 2.0, cameraState) } },
            zoomOutEvent = remember(cameraState) { { handleZoomOutChange(Float.POSITIVE_INFINITY, 2.0, cameraState) } },
            rotationEvent = remember(cameraState) { { handleRotationChange(2.0, cameraState) } },
            cameraStateEvent = remember(sceneState) { { handelCameraStateChange(2.0, sceneState.value.defaultCameraState) } },
            positionChangeEvent = remember(cameraState) { { handelPositionChange(2.0, cameraState) } },
            )
    }
}


/**
 * Unlike the other handlers, it takes a plain CameraState and changes no field before starting the
 * animation.
 */
private fun handelCameraStateChange(animationTime: Double, cameraState: CameraState) {
    cameraState.setTargetCameraState(animationTime)
}

private fun handleRotationChange(animationTime: Double, cameraState: MutableStateFlow<CameraState>) {
    val flow = cameraState.value
    // Rotate by three quarter turns
    flow.orientation += (1.5f * Math.PI).toFloat()
    flow.setTargetCameraState(animationTime)
}

/**
 * Zooming in lowers the zoom value by 0.5, so 1.0 goes to 0.5; once zoom is at or below minZoom,
 * the guard skips the update and no animation starts.
 */
private fun handleZoomInChange(minZoom: Double, animationTime: Double, cameraState: MutableStateFlow<CameraState>) {
    val cameraStateFlow = cameraState.value

    // The result is clamped to the bound, so it never goes below it, e.g. 0.5 becomes 0.15
    // against 0.15.
    if (minZoom < cameraStateFlow.zoom) {
        val newZoom = maxOf(cameraStateFlow.zoom - 0.5f, minZoom.toFloat())
        cameraStateFlow.zoom = newZoom
        cameraStateFlow.setTargetCameraState(animationTime)
    }
}

/**
 * Zooming out raises zoom by 0.5 with no clamp; with maxZoom at positive infinity the guard passes
 * for every finite zoom, so 1.0 becomes 1.5, then 2.0, without limit.
 */
private fun handleZoomOutChange(maxZoom: Float, animationTime: Double, cameraState: MutableStateFlow<CameraState>) {
    val cameraStateFlow = cameraState.value
    if (maxZoom > cameraStateFlow.zoom) {
        val newZoom = cameraStateFlow.zoom + 0.5f
        cameraStateFlow.zoom = newZoom
        cameraStateFlow.setTargetCameraState(animationTime)
    }
}

private fun handelPositionChange(animationTime: Double, cameraState: MutableStateFlow<CameraState>) {
    val mutableStateFlow = cameraState.value
    // The target is fixed, so repeated clicks set the same position each time.
    val position = Position(2.93, 1.88)

    mutableStateFlow.position = position
    mutableStateFlow.setTargetCameraState(animationTime)
}

@Composable
fun FloatingAction(zoomInEvent: () -> Unit, zoomOutEvent: () -> Unit, rotationEvent: () -> Unit, cameraStateEvent: () -> Unit, positionChangeEvent: () -> Unit) {
    Column(modifier = Modifier
        .fillMaxSize()
        .padding(8.dp)){

        // Buttons run top to bottom as zoom in, zoom out, rotation, position, reset, which differs
        // from the parameter order; only this first one keeps the default colors and the larger
        // top padding.
        FloatingActionButton(onClick = zoomInEvent, modifier = Modifier.padding(start = 0.dp, top = 15.dp, end = 4.dp, bottom = 4.dp)) { }
        FloatingActionButton(onClick = zoomOutEvent, modifier = Modifier.padding(4.dp), containerColor = MaterialTheme.colorScheme.secondaryContainer, contentColor = MaterialTheme.colorScheme.secondary) { }
        FloatingActionButton(onClick = rotationEvent, modifier = Modifier.padding(4.dp), containerColor = MaterialTheme.colorScheme.secondaryContainer, contentColor = MaterialTheme.colorScheme.secondary) { }
        FloatingActionButton(onClick = positionChangeEvent, modifier = Modifier.padding(4.dp), containerColor = MaterialTheme.colorScheme.secondaryContainer, contentColor = MaterialTheme.colorScheme.secondary) { }
        FloatingActionButton(onClick = cameraStateEvent, modifier = Modifier.padding(4.dp), containerColor = MaterialTheme.colorScheme.secondaryContainer, contentColor = MaterialTheme.colorScheme.secondary) { }
    }
}
