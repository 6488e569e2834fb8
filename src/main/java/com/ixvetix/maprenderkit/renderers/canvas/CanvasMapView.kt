/*
 * A View that draws the map during onDraw. Setting scene or camera state only invalidates the
 * view. The next onDraw then pushes the current states, the canvas and its size into a
 * CanvasMapRenderer and renders.
 */
package com.ixvetix.maprenderkit.renderers.canvas

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import com.ixvetix.maprenderkit.datastructure.Size2D
import com.ixvetix.maprenderkit.styling.MapRenderUtils

/**
 * Canvas based [MapView] implementation.
 *
 * This View class uses Android Canvas for rendering.
 */
class CanvasMapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : MapView(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * Display scale and interface style are read once from the context when the view is built.
     */
    override val renderer: CanvasMapRenderer = CanvasMapRenderer().apply {
        displayScale = MapRenderUtils.detectDisplayScale(context)
        interfaceStyle = MapRenderUtils.detectInterfaceStyle(context.resources.configuration)
    }

    override fun rerender() {
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        renderer.sceneState = sceneState
        renderer.cameraState = cameraState
        renderer.canvas = canvas
        renderer.size = Size2D(canvas.width, canvas.height)

        renderer.render()
    }
}
