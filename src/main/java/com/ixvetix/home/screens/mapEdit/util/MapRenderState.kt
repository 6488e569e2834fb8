/*
 * Holds the map renderer's scene, input handlers, camera data provider and camera state as Compose
 * snapshot state, so composables that read these properties recompose when they change. Camera
 * state goes through a guarded setter that keeps the last valid value.
 */
package com.ixvetix.home.screens.mapEdit.util

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.ixvetix.common.logging.Log
import com.ixvetix.maprenderkit.camera.cameradataproviders.Camera2DDataProvider
import com.ixvetix.maprenderkit.camera.state.CameraState
import com.ixvetix.maprenderkit.input.InputAction
import com.ixvetix.maprenderkit.scene.SceneState

class MapRenderState(
    sceneState: SceneState,
    cameraState: CameraState
) {
    var sceneState by mutableStateOf(sceneState)

    var inputHandlerList by mutableStateOf(emptyList<((InputAction) -> Boolean)>())

    var cameraDataProvider by mutableStateOf(Camera2DDataProvider())

    private var _cameraState by mutableStateOf(cameraState)

    // Invalid camera states are rejected and logged instead of being applied
    var cameraState: CameraState
        get() = _cameraState
        set(value) {
            // A state with zero zoom, or with an infinite or NaN zoom, position or orientation,
            // fails this check. For example, zoom=0f is logged and _cameraState keeps its previous
            // value.
            if (value.isValid()) {
                _cameraState = value
            } else {
                Log.getGlobalLogger().e(
                    "MapEditScreenHelper",
                    "CameraState rejected (invalid values): " +
                            "zoom=${value.zoom}, position=(${value.position.x}, ${value.position.y}), " +
                            "orientation=${value.orientation}",
                    Throwable("Invalid CameraState trace")
                )
            }
        }
}
