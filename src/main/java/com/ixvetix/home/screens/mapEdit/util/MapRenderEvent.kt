package com.ixvetix.home.screens.mapEdit.util

import com.ixvetix.maprenderkit.camera.cameradataproviders.Camera2DDataProvider
import com.ixvetix.maprenderkit.camera.state.CameraState
import com.ixvetix.maprenderkit.input.InputAction
import com.ixvetix.maprenderkit.scene.SceneState

/**
 * cameraState and cameraDataProvider are read-only here, so changes go through the update methods
 * or animateCameraState.
 */
interface MapRenderEvent {
    val cameraDataProvider: Camera2DDataProvider
    val cameraState: CameraState

    /**
     * Animates the camera state to [targetCameraState] over [durationMillis].
     *
     * @param targetCameraState: The target CameraState.
     * @param durationMillis: The time in milliseconds the animation will take to complete.
     */
    suspend fun animateCameraState(
        targetCameraState: CameraState,
        durationMillis: Long = 400L
    )

    /**
     * Updates the inputHandlerList.
     * Each handler receives an [InputAction] and returns whether it handled it.
     *
     * @param [inputHandlerList] List of input handlers
     */
    fun updateInputHandlerList(inputHandlerList: List<(InputAction) -> Boolean>)

    /**
     * Updates the [SceneState] that contains the current state of the map rendering.
     *
     * @param [sceneState] State to control the map rendering.
     */
    fun updateSceneState(sceneState: SceneState)

    /**
     * Updates the [Camera2DDataProvider] for the map rendering.
     *
     * @param cameraDataProvider Data provider for the 2D camera.
     */
    fun updateCameraDataProvider(cameraDataProvider: Camera2DDataProvider)

    /**
     * Updates the [CameraState] that specifies the camera’s position, zoom, and orientation for the map rendering.
     * Use [animateCameraState] to animate the camera state.
     *
     */
    fun updateCameraState(cameraState: CameraState)
}
