/*
 * Hosts a GDXInteractiveRenderer in an Android fragment and lets callers set its scene, camera
 * state, camera provider and input handlers. The configured constructor builds the renderer up
 * front, while the no-argument path used when the platform recreates a fragment leaves it to
 * getRenderer or onCreate to make an unconfigured one.
 */
package com.ixvetix.maprenderkit.renderers.interactive.gdx2d

import android.os.Bundle
import com.ixvetix.maprenderkit.camera.cameradataproviders.Camera2DDataProvider
import com.ixvetix.maprenderkit.camera.state.CameraState
import com.ixvetix.maprenderkit.input.InputAction
import com.ixvetix.maprenderkit.renderers.interactive.GDXFragment
import com.ixvetix.maprenderkit.scene.SceneState

class GDXInteractiveFragment : GDXFragment {
    private var _renderer: GDXInteractiveRenderer? = null

    override fun getRenderer(): GDXInteractiveRenderer =
        _renderer?: GDXInteractiveRenderer().also { _renderer = it }

    constructor() : super()

    constructor(
        sceneState: SceneState,
        cameraState: CameraState,
        inputHandlers: List<Function1<InputAction, Boolean>>,
        cameraProvider: Camera2DDataProvider? = null
    ) : this() {
        _renderer = GDXInteractiveRenderer(sceneState, cameraState, cameraProvider).apply {
            setInputHandlers(inputHandlers)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (_renderer == null) {
            _renderer = GDXInteractiveRenderer()
        }
    }

    /**
     * Camera setters go through getRenderer, so they work even before onCreate has run.
     */
    fun setCameraLiveData(cameraState: CameraState) {
        getRenderer().cameraState = cameraState
    }

    fun setCameraDataProvider(cameraProvider: Camera2DDataProvider?) {
        getRenderer().cameraProvider = cameraProvider
    }

}
