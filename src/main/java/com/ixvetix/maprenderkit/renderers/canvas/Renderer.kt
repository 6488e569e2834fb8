/*
 * Holds the state shared by renderers: nullable display scale, scene and camera state, and an
 * interface style that starts as light. Subclasses check these before drawing.
 */
package com.ixvetix.maprenderkit.renderers.canvas

import com.ixvetix.maprenderkit.camera.state.CameraState
import com.ixvetix.maprenderkit.scene.SceneState
import com.ixvetix.maprenderkit.styling.InterfaceStyle

/**
 * [MapView] specific base Renderer class.
 *
 * Contains logic for Map rendering.
 */
abstract class Renderer {
    var displayScale: Float? = null
    var sceneState: SceneState? = null
    var cameraState: CameraState? = null
    var interfaceStyle = InterfaceStyle.LIGHT

    open fun updateSceneState() {}
    open fun handleInput() {}
    open fun render() {}
}
