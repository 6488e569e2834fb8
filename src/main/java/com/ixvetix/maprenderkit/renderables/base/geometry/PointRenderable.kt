/*
 * Draws a map point as a filled circle in one of two ways. The Canvas path projects the point
 * through the camera and paints it directly. The libGDX path has createGdx2d build or reuse a
 * RenderableCircle and store it under renderableHash. getRenderableShape then looks it up by that
 * key, so createGdx2d must run first against the cache later passed in. No 3D model is supplied.
 */
package com.ixvetix.maprenderkit.renderables.base.geometry

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import androidx.core.graphics.withSave
import com.badlogic.gdx.graphics.OrthographicCamera
import com.badlogic.gdx.graphics.g3d.ModelInstance
import com.ixvetix.maprenderkit.camera.Camera
import com.ixvetix.maprenderkit.geometry.Geometry
import com.ixvetix.maprenderkit.renderables.Extrudable
import com.ixvetix.maprenderkit.renderables.GDX2dRenderable
import com.ixvetix.maprenderkit.renderables.Renderable
import com.ixvetix.maprenderkit.renderables.RenderableState
import com.ixvetix.maprenderkit.renderables.WorldPositionable
import com.ixvetix.maprenderkit.renderables.shapes.RenderableCircle
import com.ixvetix.maprenderkit.renderables.shapes.RenderableShape
import com.ixvetix.maprenderkit.renderers.canvas.CanvasRenderable
import com.ixvetix.maprenderkit.renderers.interactive.GdxRendererCache
import com.ixvetix.maprenderkit.styling.ColorSet
import com.ixvetix.maprenderkit.styling.InterfaceStyle
import com.ixvetix.maprenderkit.styling.Measure
import com.ixvetix.maprenderkit.styling.toAndroidGraphicsColor
import com.ixvetix.maprenderkit.styling.toLibGdxColor

data class PointRenderable(
    override val id: String,
    override var state: State
) : Renderable<PointRenderable.State>,
    CanvasRenderable,
    GDX2dRenderable {
    /**
     * The cache key is the sum of the style and geometry hash codes. Int addition wraps on
     * overflow, and two points with equal style and geometry share one cached shape.
     */
    override var renderableHash: Int
    data class State(
        override var geometry: Geometry.Point,
        var style: Style,
        override var extrusionDepth: Float = 0.0F,
        override var zPosition: Float = 0.0F
    ): RenderableState<Geometry.Point>,
        Extrudable,
        WorldPositionable { override val type = "PointRenderable" }

    data class Style(
        val id: String,
        var fill: ColorSet,
        var diameter: Measure
    )

    constructor(
        id: String,
        geometry: Geometry.Point,
        style: Style,
        extrusionDepth: Float = 0.0F,
        zPosition: Float = 0.0F
    ) : this(id, State(geometry, style, extrusionDepth, zPosition))

    init {
        /**
         * Set at construction so the key exists before createGdx2d. Because state and its fields
         * are mutable, this value goes stale until it is recomputed.
         */
        renderableHash = state.style.hashCode() + state.geometry.hashCode()
    }

    override fun render(canvas: Canvas, interfaceStyle: InterfaceStyle, camera: Camera<Matrix>) {
        val style = state.style
        val geometry = state.geometry
        canvas.withSave {
            render(canvas, geometry, style.fill, style.diameter, interfaceStyle, camera)
        }
    }

    override fun createGdx2d(
        interfaceStyle: InterfaceStyle,
        rendererCache: GdxRendererCache,
        newCache: GdxRendererCache) {
        // Recomputed here so any change to style or geometry since the last call produces a new
        // key and a fresh circle.
        renderableHash = state.style.hashCode() + state.geometry.hashCode()
        val style = state.style
        val geometry = state.geometry
        // Reuse the cached shape while style and geometry are unchanged
        val renderableShape: RenderableShape = rendererCache.shapeCache[renderableHash] ?: RenderableCircle(
            geometry,
            style.diameter.div(2),
            style.fill
                .colorFor(interfaceStyle)
                .toLibGdxColor()
        )
        // Writing into newCache, whether the shape was reused or newly built, keeps it under the
        // current key in the new cache.
        newCache.shapeCache[renderableHash] = renderableShape
    }

    override fun getRenderableShape(
        screenCamera: Camera<Matrix>,
        worldCamera: OrthographicCamera,
        rendererCache: GdxRendererCache
    ): RenderableShape? {
        // Returns null when createGdx2d has not stored a shape under the current key in this
        // cache.
        return rendererCache.shapeCache[renderableHash]
    }

    override fun getModel(
        screenCamera: Camera<Matrix>,
        worldCamera: OrthographicCamera,
        rendererCache: GdxRendererCache
    ): ModelInstance? {
        return null
    }

    companion object {
        /**
         * Can be called without an instance, taking geometry and styling as plain arguments.
         */
        fun render(
            canvas: Canvas,
            point: Geometry.Point,
            fill: ColorSet,
            diameter: Measure,
            interfaceStyle: InterfaceStyle,
            camera: Camera<Matrix>
        ) {
            canvas.withSave {
                // The colour is resolved against interfaceStyle on every call.
                val paint = Paint().apply {
                    color = fill.colorFor(interfaceStyle).toAndroidGraphicsColor()
                    style = Paint.Style.FILL
                }

                val screenPosition = camera.worldToScreen(point.coordinates.x, point.coordinates.y)
                // The diameter is converted to pixels using the camera and then halved, so a
                // 12-pixel diameter gives a radius of 6.
                val radiusPixels = diameter.pixelSize(camera) / 2.0f

                canvas.drawCircle(
                    screenPosition.x,
                    screenPosition.y,
                    radiusPixels,
                    paint
                )
            }
        }
    }
}
