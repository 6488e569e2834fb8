/*
 * Draws a multi-line geometry in three ways. On an Android Canvas, each component line is drawn
 * through LineStringRenderable. The libGDX 2d path builds a RenderableStroke. The 3d path builds
 * either that stroke, when extrusion depth is zero, or a wall model made by buffering and
 * extruding each line. Both libGDX paths look up the previous pass's rendererCache by
 * renderableHash and store the reused or new object in newCache under that key.
 * getRenderableStroke later reads by the hash last set in createGdx2d or createGdx3d.
 */
package com.ixvetix.maprenderkit.renderables.base.geometry

import android.graphics.Canvas
import android.graphics.Matrix
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.graphics.OrthographicCamera
import com.badlogic.gdx.graphics.VertexAttributes
import com.badlogic.gdx.graphics.g3d.Model
import com.badlogic.gdx.graphics.g3d.ModelInstance
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder
import com.ixvetix.maprenderkit.MapRenderKit
import com.ixvetix.maprenderkit.camera.Camera
import com.ixvetix.maprenderkit.geometry.Geometry
import com.ixvetix.maprenderkit.jtshelpers.extrudedPolygon
import com.ixvetix.maprenderkit.jtshelpers.toJTSLineString
import com.ixvetix.maprenderkit.jtshelpers.updateZPosition
import com.ixvetix.maprenderkit.renderables.Extrudable
import com.ixvetix.maprenderkit.renderables.GDX2dRenderable
import com.ixvetix.maprenderkit.renderables.GDX3dRenderable
import com.ixvetix.maprenderkit.renderables.Renderable
import com.ixvetix.maprenderkit.renderables.RenderableState
import com.ixvetix.maprenderkit.renderables.WorldPositionable
import com.ixvetix.maprenderkit.renderables.shaders.RenderableStroke
import com.ixvetix.maprenderkit.renderers.canvas.CanvasRenderable
import com.ixvetix.maprenderkit.renderers.interactive.GdxRendererCache
import com.ixvetix.maprenderkit.styling.InterfaceStyle
import com.ixvetix.maprenderkit.styling.Measure
import com.ixvetix.maprenderkit.styling.Stroke
import com.ixvetix.maprenderkit.styling.toLibGdxColor
import com.ixvetix.maprenderkit.util.RenderLog
import org.locationtech.jts.geom.Polygon

data class MultiLineStringRenderable(
    override val id: String,
    override var state: MultiLineStringRenderable.State
): Renderable<MultiLineStringRenderable.State>,
    CanvasRenderable,
    GDX2dRenderable,
    GDX3dRenderable
{
    // Computed once here from the initial state. Until createGdx2d or createGdx3d recomputes it,
    // getRenderableStroke looks up this value even if state has since been reassigned.
    override var renderableHash: Int =
        state.style.hashCode() + state.geometry.hashCode() + state.extrusionDepth.hashCode()

    data class Style(val id: String, val stroke: Stroke)

    data class State(
        override var geometry: Geometry.MultiLineString,
        var style: Style,
        override var extrusionDepth: Float = 0f,
        override var zPosition: Float = 0f
    ): RenderableState<Geometry.MultiLineString>, Extrudable, WorldPositionable {
        override val type: String = "MultiLineStringRenderable"
    }

    constructor(
        id: String,
        geometry: Geometry.MultiLineString,
        style: MultiLineStringRenderable.Style,
        extrusionDepth: Float = 0f,
        zPosition: Float = 0f
    ): this(
        id = id,
        state = MultiLineStringRenderable.State(geometry, style, extrusionDepth, zPosition)
    )

    override fun render(
        canvas: Canvas,
        interfaceStyle: InterfaceStyle,
        camera: Camera<Matrix>
    ) {
        // A local copy keeps every read in this pass on one State object, even if the state
        // property is reassigned meanwhile.
        val state = state
        // Paired with the restore at the end, so the canvas state after this call matches the
        // state before it.
        canvas.save()

        // Each entry of coordinates is one line's coordinate list; a geometry of three lines gives
        // three render calls, all with the same stroke.
        val lineStrings = state.geometry.coordinates.map { Geometry.LineString(it) }

        lineStrings.forEach {
            LineStringRenderable.render(
                canvas,
                it,
                state.style.stroke,
                interfaceStyle,
                camera
            )
        }

        canvas.restore()
    }

    override fun createGdx3d(
        interfaceStyle: InterfaceStyle,
        rendererCache: GdxRendererCache,
        newCache: GdxRendererCache
    ) {
        // Recompute the key from the current state before any lookup, because state is a var and
        // may have changed since the last pass. The key is the sum of the style and geometry
        // hashes plus the hash of extrusionDepth, so any change in depth changes the key.
        renderableHash = state.style.hashCode() + state.geometry.hashCode() + state.extrusionDepth.hashCode()

        val state = state
        // The colour is resolved for the current interface style; when forceOpaqueRenderables is
        // set, alpha is forced to 1 on this copy.
        val fillColor = state.style.stroke.color.colorFor(interfaceStyle).toLibGdxColor().also {
            if (MapRenderKit.forceOpaqueRenderables)
                it.a = 1f
        }

        // Only an exact 0f depth takes the flat path, which caches a stroke under the same key the
        // 2d path uses and leaves modelCache untouched; any other depth, negative included, builds
        // a wall.
        if (state.extrusionDepth == 0f) {
            var stroke = rendererCache.strokeCache[renderableHash] as RenderableStroke?

            if (stroke == null) {
                stroke = RenderableStroke(state.geometry, state.style.stroke, interfaceStyle)
                stroke.create()
            }
            newCache.strokeCache[renderableHash] = stroke
            return
        }

        // On a hit, the cached instance is reused without rebuilding, keeping whatever colour and
        // alpha it was built with.
        var wallInstance = rendererCache.modelCache[renderableHash]

        if (wallInstance == null) {

            // A Measure.World of 4 units gives a 4f width and, below, a buffer distance of 2.0 on
            // each side. Any other measure logs and returns before newCache gets an entry for this
            // key.
            val extrusionWidth = when (val measure = state.style.stroke.measure) {
                is Measure.World -> measure.units.toFloat()
                else -> {
                    RenderLog.e(
                        "MultiLineStringRenderable",
                        "3d walls can only be created in world size. MultiLineStringRenderable with extrusion and non-world Measure size"
                    )
                    return
                }
            }

            val instance = ModelInstance(
                create3dModel(
                    extrusionWidth,
                    state.extrusionDepth,
                    fillColor,
                    state
                )
            )

            wallInstance = instance
        }

        // zPosition is not part of renderableHash, so the z is applied to both reused and newly
        // built instances.
        wallInstance.updateZPosition(state.zPosition)

        newCache.modelCache[renderableHash] = wallInstance
    }

    override fun createGdx2d(
        interfaceStyle: InterfaceStyle,
        rendererCache: GdxRendererCache,
        newCache: GdxRendererCache
    ) {
        // This path always produces a stroke, whatever the extrusion depth, and uses the same key
        // scheme as createGdx3d.
        renderableHash = state.style.hashCode() + state.geometry.hashCode() + state.extrusionDepth.hashCode()

        val state = state

        var stroke = rendererCache.strokeCache[renderableHash] as RenderableStroke?

        if (stroke == null) {
            stroke = RenderableStroke(state.geometry, state.style.stroke, interfaceStyle)
            stroke.create()
        }
        newCache.strokeCache[renderableHash] = stroke
    }

    private fun create3dModel(
        widthExtrusion: Float,
        heightExtrusion: Float,
        fillColor: Color,
        frameState: State
    ): Model {
        // Material comes from the shared helper keyed by this renderable's id and the fill colour.
        val material = Renderable.getMaterial(id, fillColor)
        val builder = ModelBuilder().apply {
            begin()
        }
        // All lines share this single "wall" part of triangles carrying positions and normals.
        val meshBuilder = builder.part(
            "wall",
            GL20.GL_TRIANGLES,
            (VertexAttributes.Usage.Position + VertexAttributes.Usage.Normal).toLong(),
            material
        )
        // Each line is buffered by half the width, so the outline spans the full stroke width,
        // then unioned. Only a Polygon result is extruded; other geometry types, such as a
        // MultiPolygon, add nothing to the mesh.
        frameState.geometry.coordinates.forEach { lineString ->
            val polygon = Geometry.LineString(lineString)
                .toJTSLineString()
                .buffer(widthExtrusion.toDouble() / 2).union()

            if (polygon is Polygon) {
                meshBuilder.extrudedPolygon(polygon, heightExtrusion, true)
            }
        }

        // end() turns the part built above into the Model wrapped by the caller.
        return builder.end()
    }

    override fun getRenderableStroke(
        screenCamera: Camera<Matrix>,
        worldCamera: OrthographicCamera,
        rendererCache: GdxRendererCache
    ): RenderableStroke? {
        // Returns null when the cache has no stroke under the current key, for example when the 3d
        // path stored a wall model instead.
        return rendererCache.strokeCache[renderableHash] as RenderableStroke?
    }
}
