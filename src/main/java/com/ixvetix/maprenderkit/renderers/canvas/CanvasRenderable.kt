/*
 * Contract for renderables that draw themselves on a Canvas using a Matrix-based camera;
 * CanvasMapRenderer draws only these.
 */
package com.ixvetix.maprenderkit.renderers.canvas

import android.graphics.Canvas
import android.graphics.Matrix
import com.ixvetix.maprenderkit.camera.Camera
import com.ixvetix.maprenderkit.styling.InterfaceStyle

/**
 * Interface for Renderables that support Canvas rendering.
 */
interface CanvasRenderable {
    fun render(canvas: Canvas, interfaceStyle: InterfaceStyle, camera: Camera<Matrix>)
}
