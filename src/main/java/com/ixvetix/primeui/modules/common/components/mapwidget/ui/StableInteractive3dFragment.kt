/*
 * Hosts a GDX3dRenderer in a stable-lifecycle GDX fragment. The scene constructor builds the
 * renderer from a scene state, a camera control type and an optional camera provider. With the
 * no-argument constructor, the renderer is created with defaults when first needed, in onCreate or
 * getRenderer. The setters and rendererForPatching all go through getRenderer, so they work before
 * onCreate and act on the same instance.
 */
package com.ixvetix.primeui.modules.common.components.mapwidget.ui

import android.os.Bundle
import com.ixvetix.maprenderkit.renderers.interactive.CameraControlType
import com.ixvetix.maprenderkit.scene.SceneState

class StableInteractive3dFragment() : StableLifecycleGdxFragment() {
    private var renderer: GDX3dRenderer? = null

    constructor(
        sceneState: SceneState,
        cameraControlType: CameraControlType,
        cameraDataProvider: OrthographicCamera3dDataProvider? = null,
    ) : this() {
        renderer =
            GDX3dRenderer(
                sceneState = sceneState,
                cameraControlType = cameraControlType,
                cameraDataProvider = cameraDataProvider,
            )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (renderer == null) {
            renderer = GDX3dRenderer()
        }
    }

    override fun getRenderer(): GDX3dRenderer {
        if (renderer == null) {
            renderer = GDX3dRenderer()
        }
        return renderer!!
    }

    fun rendererForPatching(): GDX3dRenderer = getRenderer()

    fun setCameraControlType(cameraControlType: CameraControlType) {
        getRenderer().cameraControlType = cameraControlType
    }

    fun setCameraDataProvider(cameraProvider: OrthographicCamera3dDataProvider?) {
        getRenderer().cameraDataProvider = cameraProvider
    }
}
