/*
 * Draws a multipolygon either onto an Android Canvas or as libGDX models, treating each entry of
 * the geometry's coordinates as one separate polygon. The Canvas path hands each polygon to
 * PolygonRenderable.render between a save and a restore. Both GDX paths first recompute
 * renderableHash from the current state. They then reuse the model and stroke stored under that
 * hash in rendererCache, or build new ones, and write them into newCache. hitBox and
 * getRenderableStroke only reflect the current state after createGdx2d or createGdx3d has run,
 * because both read values set there.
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
import com.badlogic.gdx.graphics.g3d.model.MeshPart
import com.badlogic.gdx.graphics.g3d.model.NodePart
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder
import com.badlogic.gdx.math.collision.BoundingBox
import com.ixvetix.maprenderkit.MapRenderKit
import com.ixvetix.maprenderkit.camera.Camera
import com.ixvetix.maprenderkit.geometry.Geometry
import com.ixvetix.maprenderkit.jtshelpers.calculateHitBox
import com.ixvetix.maprenderkit.jtshelpers.extrudedPolygon
import com.ixvetix.maprenderkit.jtshelpers.updateZPosition
import com.ixvetix.maprenderkit.renderables.Extrudable
import com.ixvetix.maprenderkit.renderables.GDX2dRenderable
import com.ixvetix.maprenderkit.renderables.GDX3dRenderable
import com.ixvetix.maprenderkit.renderables.GdxInteractable
import com.ixvetix.maprenderkit.renderables.Renderable
import com.ixvetix.maprenderkit.renderables.RenderableState
import com.ixvetix.maprenderkit.renderables.WorldPositionable
import com.ixvetix.maprenderkit.renderables.shaders.RenderableStroke
import com.ixvetix.maprenderkit.renderables.utils.RenderableBuilders
import com.ixvetix.maprenderkit.renderers.canvas.CanvasRenderable
import com.ixvetix.maprenderkit.renderers.interactive.GdxRendererCache
import com.ixvetix.maprenderkit.styling.ColorSet
import com.ixvetix.maprenderkit.styling.InterfaceStyle
import com.ixvetix.maprenderkit.styling.Stroke
import com.ixvetix.maprenderkit.styling.toLibGdxColor

/**
 * As a data class, equality and hashCode come only from id and state; renderableHash and the hit
 * box play no part in them.
 */
data class MultiPolygonRenderable(
    override val id: String,
    override var state: State
) :
    Renderable<MultiPolygonRenderable.State>
            , CanvasRenderable
            , GDX2dRenderable
            , GDX3dRenderable
            , GdxInteractable {

    // Wraps the loose parameters into a State; the zero defaults give a flat polygon at zPosition
    // 0.
    constructor(
        id: String,
        geometry: Geometry.MultiPolygon,
        style: Style,
        extrusionDepth: Float = 0f,
        zPosition: Float = 0f
    ) : this(
        id,
        State(geometry, style, extrusionDepth, zPosition)
    )

    // Stays null until createGdx2d or createGdx3d runs, so hitBox is null before the first GDX
    // build.
    private var _hitBox: BoundingBox? = null
    override val hitBox
        get() = _hitBox

    // Cache key: style hash plus geometry hash plus the hashes of extrusion depth and zPosition.
    override var renderableHash = state.let {
        // Computed once from the initial state; changing state later does not update it until the
        // next createGdx2d or createGdx3d call recomputes it.
        it.style.hashCode() + it.geometry.hashCode() + it.extrusionDepth.hashCode() + it.zPosition.hashCode()
    }

    // All fields are mutable, but a change only reaches the GDX caches once the hash is recomputed
    // on the next create call.
    data class State(
        override var geometry: Geometry.MultiPolygon,
        var style: Style,
        override var extrusionDepth: Float = 0f,
        override var zPosition: Float = 0f
    ) : RenderableState<Geometry.MultiPolygon>, Extrudable, WorldPositionable {
        override val type: String = "MultiPolygonRenderable"
    }

    // A null fill falls back to white in the GDX paths, and a null stroke means no stroke is built
    // at all.
    data class Style(
        val id: String,
        val fill: ColorSet?,
        val stroke: Stroke?
    )

    override fun render(canvas: Canvas, interfaceStyle: InterfaceStyle, camera: Camera<Matrix>) {
        /**
         * Reads state once, so every polygon in this call uses the same State object even if the
         * state property is reassigned meanwhile.
         */
        val frameState = state
        canvas.save()

        /**
         * Each polygon is drawn with the same shared fill and stroke; an empty coordinates list
         * draws nothing.
         */
        frameState.geometry.coordinates.map { coords ->
            Geometry.Polygon(coords)
        }.forEach { poly ->
            PolygonRenderable.render(
                canvas,
                poly,
                frameState.style.fill,
                frameState.style.stroke,
                interfaceStyle,
                camera
            )
        }

        canvas.restore()
    }

    override fun createGdx2d(interfaceStyle: InterfaceStyle, rendererCache: GdxRendererCache, newCache: GdxRendererCache) {
        // Refreshed before any cache lookup, so the key matches the state being drawn now.
        renderableHash = state.let {
            it.style.hashCode() + it.geometry.hashCode() + it.extrusionDepth.hashCode() + it.zPosition.hashCode()
        }

        val frameState = state
        // Example: with no fill the colour is white; if forceOpaqueRenderables is set, alpha
        // becomes 1 whatever the fill's own alpha was.
        val fillColor = (frameState.style.fill?.colorFor(interfaceStyle)?.toLibGdxColor() ?: Color.WHITE).apply {
            if (MapRenderKit.forceOpaqueRenderables) {
                a = 1f
            }
        }
        //Check cache for previous model
        val cachedModel = rendererCache.modelCache[renderableHash] as ModelInstance?
        val model = cachedModel ?: ModelInstance(create2dModel(fillColor, frameState))
        // The hit box is recalculated from the model in use, whether built or taken from the cache.
        _hitBox = model.calculateHitBox()
        // The model is written into newCache whether it was reused or newly built, so the entry
        // survives under the current hash.
        newCache.modelCache.put(renderableHash, model)

        //Create lines
        frameState.style.stroke?.let {
            //Check cache for previous stroke
            val renderableStroke = (rendererCache.strokeCache[renderableHash] as RenderableStroke?)
                ?: RenderableStroke(
                    frameState.geometry,
                    it,
                    interfaceStyle
                ).apply {
                    // Only newly built strokes are created; a stroke taken from the cache is
                    // reused as it is.
                    create()
                }
            newCache.strokeCache.put(renderableHash, renderableStroke)
        }
    }

    override fun createGdx3d(interfaceStyle: InterfaceStyle, rendererCache: GdxRendererCache, newCache: GdxRendererCache) {
        renderableHash = state.let {
            it.style.hashCode() + it.geometry.hashCode() + it.extrusionDepth.hashCode() + it.zPosition.hashCode()
        }

        val frameState = state
        val fillColor = (frameState.style.fill?.colorFor(interfaceStyle)?.toLibGdxColor() ?: Color.WHITE).apply {
            if (MapRenderKit.forceOpaqueRenderables) {
                a = 1f
            }
        }

        //Check cache for previous model
        val cachedModel = rendererCache.modelCache[renderableHash] as ModelInstance?
        val model = cachedModel ?: run {
            (if (frameState.extrusionDepth == 0f) {
                ModelInstance(create2dModel(fillColor, frameState))
            } else {
                ModelInstance(create3dModel(fillColor, frameState))
            }).also {
                // zPosition is applied only to newly built models; it is part of the hash, so a
                // cached model under this key was built with the same value.
                it.updateZPosition(frameState.zPosition)
                _hitBox = it.calculateHitBox()
            }
        }
        // Runs for cached models too, which replaces the value set just above for new models.
        _hitBox = model.calculateHitBox()
        newCache.modelCache.put(
            renderableHash,
            model
        )


        //Create lines
        frameState.style.stroke?.let {
            // Only flat polygons get a stroke; with extrusion, no stroke is put into newCache, so
            // getRenderableStroke returns null.
            if (frameState.extrusionDepth == 0f) {
                //Check cache for previous stroke
                val renderableStroke = (rendererCache.strokeCache[renderableHash] as RenderableStroke?)
                    ?: RenderableStroke(
                        frameState.geometry,
                        it,
                        interfaceStyle
                    ).apply {
                        create()
                    }
                newCache.strokeCache.put(renderableHash, renderableStroke)
            }
        }

    }

    // Puts every polygon into one "polygon" part with position and normal attributes, extruded to
    // the same depth.
    private fun create3dModel(fillColor: Color, frameState: State): Model {
        val material = Renderable.getMaterial(id, fillColor)

        val modelBuilder = ModelBuilder()

        modelBuilder.begin()
        val builder = modelBuilder.part(
            "polygon",
            GL20.GL_TRIANGLES,
            (VertexAttributes.Usage.Position or VertexAttributes.Usage.Normal).toLong(),
            material
        )
        frameState.geometry.coordinates.map { coords ->
            Geometry.Polygon(coords)
        }.forEach { poly ->
            builder.extrudedPolygon(poly, frameState.extrusionDepth)
        }

        val model = modelBuilder.end()

        return model
    }

    // Builds one node per polygon; any polygon for which createMesh returns null is skipped.
    private fun create2dModel(fillColor: Color, frameState: State): Model {
        val material = Renderable.getMaterial(id, fillColor)

        val modelBuilder = ModelBuilder()
        modelBuilder.begin()

        frameState.geometry.coordinates.map { coords ->
            Geometry.Polygon(coords)
        }.forEach { poly ->
            RenderableBuilders.createMesh(poly)?.let { mesh ->
                modelBuilder.manage(mesh)
                // The part covers every index of the mesh from 0 as triangles, and the renderable
                // id is used as the part id.
                val part = MeshPart(
                    id,
                    mesh,
                    0,
                    mesh.numIndices,
                    GL20.GL_TRIANGLES
                )
                modelBuilder.node().parts.add(NodePart(part, material))
            }
        }

        val model = modelBuilder.end()

        return model
    }

    // Looks up the stroke under the hash from the last create call; this gives null when there is
    // no stroke or when the 3D path skipped it.
    override fun getRenderableStroke(
        screenCamera: Camera<Matrix>,
        worldCamera: OrthographicCamera,
        rendererCache: GdxRendererCache
    ) = (rendererCache.strokeCache[renderableHash] as RenderableStroke?)
}
