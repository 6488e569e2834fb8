/*
 * Draws one map frame onto an Android Canvas. The public render reads the inherited state plus
 * canvas and size into locals, and stops if any is missing. Otherwise it fills the background and
 * passes each Canvas-capable renderable a camera built from the frame size, display scale and
 * camera state. Callers must set canvas and size before each call.
 */
package com.ixvetix.maprenderkit.renderers.canvas

import android.graphics.Canvas
import com.ixvetix.maprenderkit.camera.Orthographic2DCamera
import com.ixvetix.maprenderkit.camera.state.CameraState
import com.ixvetix.maprenderkit.datastructure.Size2D
import com.ixvetix.maprenderkit.scene.SceneState
import com.ixvetix.maprenderkit.styling.toAndroidGraphicsColor

class CanvasMapRenderer: Renderer() {
    var canvas: Canvas? = null
    var size: Size2D? = null

    override fun render() {
        val sceneState = sceneState
        // Local copies let the null checks below smart-cast these mutable properties.
        val canvas = canvas
        val size = size
        val cameraState = cameraState
        val displayScale = displayScale
        if (sceneState == null || size == null || canvas == null || cameraState == null || displayScale == null)
            return // Can't render anything yet.
        render(sceneState, canvas, size, displayScale, cameraState)
    }

    private fun render(frameState: SceneState, frameCanvas: Canvas, frameSize: Size2D, frameDensity: Float, cameraState: CameraState) {
        val backgroundColor = frameState.style.backgroundColor
        // With no background color in the style, the canvas keeps whatever pixels it already
        // holds.
        val color = if (backgroundColor != null) backgroundColor.colorFor(interfaceStyle) else null
        if (color != null) frameCanvas.drawColor(color.toAndroidGraphicsColor())

        val camera = Orthographic2DCamera(frameSize, frameDensity, cameraState)

        // Renderables that are not CanvasRenderable are skipped silently; save and restore bracket
        // the whole loop.
        frameCanvas.save()
        frameState.renderables.forEach { renderable ->
            if (renderable is CanvasRenderable) renderable.render(frameCanvas, interfaceStyle, camera)
        }
        frameCanvas.restore()
    }
}
