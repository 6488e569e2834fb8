/*
 * Supplies the GDXFragment base with a single GDX3dRenderer, built from constructor arguments or
 * with defaults, and forwards camera settings to it.
 */
package com.ixvetix.maprenderkit.renderers.interactive.gdx3d

import android.os.Bundle
import com.ixvetix.maprenderkit.camera.cameradataproviders.OrthographicCamera3dDataProvider
import com.ixvetix.maprenderkit.renderers.interactive.CameraControlType
import com.ixvetix.maprenderkit.renderers.interactive.GDXFragment
import com.ixvetix.maprenderkit.scene.SceneState

/**
 * Fragment hosting a GDX3dRenderer. A renderer with default settings is created lazily
 * when none was supplied through the constructor.
 */
class GDX3dFragment : GDXFragment {

    /**
     * Set by the secondary constructor, onCreate or the first getRenderer call, whichever runs
     * first; later calls reuse it.
     */
    private var _renderer: GDX3dRenderer? = null

    override fun getRenderer(): GDX3dRenderer =
        _renderer ?: run {
            GDX3dRenderer().also {
                _renderer = it
            }
        }

    constructor()

    constructor(
        sceneState: SceneState,
        cameraControlType: CameraControlType,
        cameraDataProvider: OrthographicCamera3dDataProvider? = null
    ) : this() {
        _renderer = GDX3dRenderer(sceneState, cameraControlType, cameraDataProvider)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps a renderer passed through the constructor instead of replacing it with a default
        // one.
        if (_renderer == null) {
            _renderer = GDX3dRenderer()
        }
    }

    /**
     * If called before onCreate, getRenderer creates and stores the default renderer, and the new
     * control type is applied to that one.
     */
    fun setCameraControlType(cameraControlType: CameraControlType) {
        getRenderer().cameraControlType = cameraControlType
    }

    fun setCameraDataProvider(cameraProvider: OrthographicCamera3dDataProvider?) {
        getRenderer().cameraDataProvider = cameraProvider
    }
}
