/*
 * Models what the map widget renders, which is one of two cases. Each case pairs a scene state
 * with its camera setup, so a `when` over this sealed type covers both.
 */
package com.ixvetix.primeui.modules.common.components.mapwidget.contracts

import com.ixvetix.maprenderkit.camera.state.CameraState
import com.ixvetix.maprenderkit.renderers.interactive.CameraControlType
import com.ixvetix.maprenderkit.scene.SceneState
import com.ixvetix.primeui.modules.common.components.mapwidget.ui.OrthographicCamera3dDataProvider

sealed interface MapState {

    /**
     * The 3D case pairs a camera control type with a camera data provider.
     */
    data class MapState3D(
        val sceneState: SceneState,
        val cameraControlType: CameraControlType,
        val cameraDataProvider: OrthographicCamera3dDataProvider
    ) : MapState

    data class MapState2D(
        val sceneState: SceneState,
        val cameraState: CameraState,
    ) : MapState
}
