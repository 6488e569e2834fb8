/*
 * Provides a libgdx fragment around a 2D interactive renderer. The full constructor builds the
 * renderer and installs input handlers, while the no-arg constructor leaves it null until
 * getRenderer or onCreate creates a default one. The camera setters go through getRenderer, so
 * they also work before onCreate.
 */
package com.ixvetix.primeui.modules.common.components.mapwidget.ui

import android.os.Bundle
import com.ixvetix.maprenderkit.camera.cameradataproviders.Camera2DDataProvider
import com.ixvetix.maprenderkit.camera.state.CameraState
import com.ixvetix.maprenderkit.input.InputAction
import com.ixvetix.maprenderkit.renderers.interactive.gdx2d.GDXInteractiveRenderer
import com.ixvetix.maprenderkit.scene.SceneState

class StableInteractiveMapFragment : StableLifecycleGdxFragment {

    constructor() : super()

    /**
     * this() runs the property initializer first, so the renderer assigned in this body is not
     * reset to null afterwards.
     */
    constructor(
        sceneState: SceneState,
        cameraState: CameraState,
        inputHandlers: List<(InputAction) -> Boolean>,
        cameraProvider: Camera2DDataProvider?
    ) : this() {
        renderer =
            GDXInteractiveRenderer(
                sceneState,
                cameraState,
                cameraProvider
            )

        renderer?.let {
            it.setInputHandlers(inputHandlers)
        }
    }

    private var renderer: GDXInteractiveRenderer? = null

    /**
     * Creates a default renderer on first access when none was set, so the non-null assertion
     * below cannot fail.
     */
    override fun getRenderer(): GDXInteractiveRenderer {
        if (renderer == null){
            renderer = GDXInteractiveRenderer()
        }
        return renderer!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (renderer == null){
            renderer = GDXInteractiveRenderer()
        }
    }

    fun setCameraLiveData(cameraState: CameraState) {
        getRenderer().cameraState = cameraState
    }

    fun setCameraDataProvider(cameraProvider: Camera2DDataProvider?) {
        getRenderer().cameraProvider = cameraProvider
    }

}
