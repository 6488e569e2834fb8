/*
 * Renders the map offscreen. renderBitmap allocates a bitmap in physical pixels and scales its
 * canvas by the display scale. It then copies every state into one reused CanvasMapRenderer, which
 * draws in view units.
 */
package com.ixvetix.maprenderkit.renderers.canvas.staticimage

import android.graphics.Bitmap
import android.graphics.Canvas
import com.ixvetix.maprenderkit.datastructure.Size2D
import com.ixvetix.maprenderkit.renderers.canvas.CanvasMapRenderer
import com.ixvetix.maprenderkit.renderers.canvas.Renderer

/**
 * StaticImage mode [Renderer] implementation.
 *
 * Renders the map into an Bitmap using the main [CanvasMapRenderer].
 */
class StaticImageRenderer: Renderer() {
    private val renderer = CanvasMapRenderer()
    var size: Size2D? = null

    /**
     * Plain render always throws IllegalStateException; renderBitmap is the only drawing path.
     */
    override fun render() {
        error("Use renderBitmap method for static image rendering")
    }

    fun renderBitmap(): Bitmap? {
        val sceneState = sceneState
        val size = size
        val displayScale = displayScale
        val cameraState = cameraState
        // Returns null, allocating nothing, when any input is missing.
        if (sceneState == null || size == null || displayScale == null || cameraState == null) return null

        // For example, size 100 by 50 at scale 2.5 gives a 250 by 125 bitmap; toInt truncates
        // fractions.
        val bitmap = Bitmap.createBitmap((size.width * displayScale).toInt(), (size.height * displayScale).toInt(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.scale(displayScale, displayScale)
        renderer.apply {
            this.sceneState = sceneState
            this.canvas = canvas
            this.size = size
            this.displayScale = displayScale
            this.interfaceStyle = this@StaticImageRenderer.interfaceStyle
            this.cameraState = cameraState
            render()
        }

        return bitmap
    }
}
