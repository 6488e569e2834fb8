/*
 * Draws a set of map points either onto an Android Canvas or as a cached libGDX 2D shape. On the
 * Canvas path, render turns each coordinate into a Point and hands it to PointRenderable with the
 * style's fill and diameter. On the GDX path, createGdx2d keys a shape by a hash of style and
 * geometry, reuses it from the old cache or builds a circle, and puts it in the new cache.
 * getRenderableShape later reads it by that key, so createGdx2d must run first.
 */
package com.ixvetix.maprenderkit.renderables.base.geometry

import android.graphics.Canvas
import android.graphics.Matrix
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
import com.ixvetix.maprenderkit.styling.toLibGdxColor

data class MultiPointRenderable(override val id: String,
                                override var state: MultiPointRenderable.State) : Renderable<MultiPointRenderable.State>, CanvasRenderable, GDX2dRenderable {

    /**
     * Cache key for the GDX shape; state is mutable, so createGdx2d recomputes it before each use.
     */
    override var renderableHash: Int = state.style.hashCode() + state.geometry.hashCode()

    constructor(id: String, geometry: Geometry.MultiPoint, style: Style, extrusionDepth: Float = 0f, zPosition: Float = 0f) : this(id, State(geometry, style, extrusionDepth, zPosition))

    data class Style(val id: String, var fill: ColorSet, var diameter: Measure)

    data class State(override var geometry: Geometry.MultiPoint,
                     var style: Style,
                     override var extrusionDepth: Float = 0f,
                     override var zPosition: Float = 0f) : RenderableState<Geometry.MultiPoint>, Extrudable, WorldPositionable {
        override val type: String = "MultiPointRenderable"
    }

    override fun render(canvas: Canvas, interfaceStyle: InterfaceStyle, camera: Camera<Matrix>) {
        with(state) {
            // Paired with restore so canvas changes made while drawing the points do not leak to
            // later renderables.
            canvas.save()
            geometry.coordinates
                    .map { Geometry.Point(it) }
                    .forEach { PointRenderable.render(canvas, it, style.fill, style.diameter, interfaceStyle, camera) }
            canvas.restore()
        }
    }

    override fun createGdx2d(interfaceStyle: InterfaceStyle, rendererCache: GdxRendererCache, newCache: GdxRendererCache) {
        // Recomputed so edits to style or geometry since construction give a different cache key.
        renderableHash = state.style.hashCode() + state.geometry.hashCode()
        var shape = rendererCache.shapeCache[renderableHash] as RenderableShape?
        with(state)
        {
            // Build a circle for each point only when no cached shape exists for this hash
            if (shape == null) {
                val color = style.fill.colorFor(interfaceStyle).toLibGdxColor()
                // The circle takes a radius, so the diameter is halved, e.g. diameter 10 gives
                // radius 5.
                shape = RenderableCircle(geometry, style.diameter / 2, color)
            }
        }
        // Both branches leave shape set, and storing it in newCache carries a reused shape forward
        // as well as a new one.
        newCache.shapeCache[renderableHash] = shape!!
    }

    @Suppress("UNCHECKED_CAST")
    override fun getRenderableShape(screenCamera: Camera<Matrix>, worldCamera: OrthographicCamera, rendererCache: GdxRendererCache): RenderableShape? {
        // Null when no shape was stored under the current hash in this cache.
        return rendererCache.shapeCache[renderableHash] as RenderableShape?
    }

    override fun getModel(screenCamera: Camera<Matrix>, worldCamera: OrthographicCamera, rendererCache: GdxRendererCache): ModelInstance? {
        // Only the 2D path draws these points; no 3D model is built.
        return null;
    }

}
