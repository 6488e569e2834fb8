/*
 * Draws a world-space line string either onto an Android Canvas or through a GDX stroke cache. On
 * a Canvas, each coordinate is projected through the camera into a stroked Path. For GDX, the
 * cache key is a hash of style, geometry and extrusion depth. createGdx2d recomputes that hash and
 * stores a RenderableStroke under it in newCache, reusing the entry from rendererCache when
 * present. getRenderableStroke reads that same key, so it only finds a stroke after createGdx2d
 * has run for the current state.
 */
package com.ixvetix.maprenderkit.renderables.base.geometry

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path

import com.badlogic.gdx.graphics.OrthographicCamera
import com.badlogic.gdx.graphics.g3d.ModelInstance
import com.ixvetix.maprenderkit.camera.Camera
import com.ixvetix.maprenderkit.geometry.Geometry
import com.ixvetix.maprenderkit.renderables.Extrudable
import com.ixvetix.maprenderkit.renderables.GDX2dRenderable
import com.ixvetix.maprenderkit.renderables.Renderable
import com.ixvetix.maprenderkit.renderables.RenderableState
import com.ixvetix.maprenderkit.renderables.WorldPositionable
import com.ixvetix.maprenderkit.renderables.shaders.RenderableStroke
import com.ixvetix.maprenderkit.renderers.canvas.CanvasRenderable
import com.ixvetix.maprenderkit.renderers.interactive.GdxRendererCache
import com.ixvetix.maprenderkit.styling.InterfaceStyle
import com.ixvetix.maprenderkit.styling.Stroke
import com.ixvetix.maprenderkit.styling.toAndroidGraphicsColor

/**
 * A renderable [Geometry.LineString] representation
 */
data class LineStringRenderable(
    override val id: String,
    override var state: State,
) :
    Renderable<LineStringRenderable.State>,
    CanvasRenderable,
    GDX2dRenderable {

    data class State(
        override var geometry: Geometry.LineString,
        var style: Style,
        override var extrusionDepth: Float = 0f,
        override var zPosition: Float = 0f,
    ) : RenderableState<Geometry.LineString>, Extrudable, WorldPositionable {
        override val type: String = "LineStringRenderable"
    }

    /**
     * Cache key into strokeCache; because state is mutable, the value set in init can go stale
     * until createGdx2d recomputes it.
     */
    override var renderableHash: Int = 0

    init {
        // The depth is truncated before summing, so 2.7 and 2.2 both add 2, and any depth between
        // 0 and 1 adds nothing.
        renderableHash = state.style.hashCode() + state.geometry.hashCode() + state.extrusionDepth.toInt()
    }

    constructor(
        id: String,
        geometry: Geometry.LineString,
        style: Style,
        extrusionDepth: Float = 0f,
        zPosition: Float = 0f,
    ) : this(
        id = id,
        state = State(
            geometry = geometry,
            style = style,
            extrusionDepth = extrusionDepth,
            zPosition = zPosition
        )
    )


    /**
     * Wrapping the shared helper in save/restore leaves the caller's canvas matrix and clip as
     * they were.
     */
    override fun render(canvas: Canvas, interfaceStyle: InterfaceStyle, camera: Camera<Matrix>) {
        canvas.save()
        render(canvas, state.geometry, state.style.stroke, interfaceStyle, camera)
        canvas.restore()
    }


    companion object {
        /**
         * The first coordinate is read by index, so an empty line string fails here; a single
         * coordinate only moves the pen and draws no segment.
         */
        fun render(canvas: Canvas, lineString: Geometry.LineString, stroke: Stroke, interfaceStyle: InterfaceStyle, camera: Camera<Matrix>) {
            canvas.apply {
                save()
                with(stroke) {
                    // Stroke width comes from the stroke's measure resolved against the camera,
                    // giving a width in screen pixels rather than world units.
                    val pixelSize = measure.pixelSize(camera)
                    val paint = Paint().apply {
                        color = stroke.color.colorFor(interfaceStyle).toAndroidGraphicsColor()
                        style = Paint.Style.STROKE
                        strokeWidth = pixelSize
                    }
                    // Points are converted to screen space here, so the path is drawn without
                    // relying on the canvas transform.
                    val path = Path().apply {
                        val start = camera.worldToScreen(
                            lineString.coordinates[0].x,
                            lineString.coordinates[0].y
                        )
                        moveTo(start.x, start.y)
                        lineString.coordinates.drop(1).map {
                            camera.worldToScreen(
                                x = it.x,
                                y = it.y
                            )
                        }.forEach {
                            lineTo(it.x, it.y)
                        }
                    }
                    drawPath(path, paint)
                }
                restore()
            }
        }
    }

    data class Style(
        val id: String,
        val stroke: Stroke
    )

    override fun createGdx2d(
        interfaceStyle: InterfaceStyle,
        rendererCache: GdxRendererCache,
        newCache: GdxRendererCache
    ) {
        renderableHash = state.style.hashCode() + state.geometry.hashCode() + state.extrusionDepth.toInt()
        state.run {
            // An existing entry is carried over into newCache unchanged; create() runs only for a
            // freshly built stroke.
            newCache.strokeCache[renderableHash] = rendererCache.strokeCache[renderableHash] ?: RenderableStroke(
                geometry = geometry,
                stroke = style.stroke,
                interfaceStyle = interfaceStyle
            ).apply { create() }
        }
    }

    override fun getRenderableStroke(
        screenCamera: Camera<Matrix>,
        worldCamera: OrthographicCamera,
        rendererCache: GdxRendererCache
    ): RenderableStroke? {
        // Returns null when createGdx2d has not filled this cache for the current key.
        return rendererCache.strokeCache[renderableHash]
    }

    override fun getModel(
        screenCamera: Camera<Matrix>,
        worldCamera: OrthographicCamera,
        rendererCache: GdxRendererCache
    ): ModelInstance? {
        // No 3D model is built; this renderable is drawn only as a stroke.
        return null
    }
}
