/*
 * Lets callers supply the camera either as a CameraController or as a bare CameraState.
 */
package com.ixvetix.maprenderkit.renderers.interactive

sealed class CameraControlType {
    data class CameraController(val cameraController: com.ixvetix.maprenderkit.camera.CameraController): CameraControlType()
    data class CameraState(val cameraState: com.ixvetix.maprenderkit.camera.state.CameraState): CameraControlType()
}
