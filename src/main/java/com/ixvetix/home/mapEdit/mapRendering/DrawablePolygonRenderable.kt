/*
 * Draws a textured polygon, holes included, either on an Android canvas or as libGDX models. On
 * the canvas path, each ring of the geometry is projected through the camera into one even-odd
 * path, which is filled with a repeating bitmap shader made from the drawable. On the GDX paths, a
 * key summed from the style, geometry and truncated extrusion depth selects a model instance from
 * the cache. A miss builds a flat Earcut-triangulated mesh or an extruded model. Each instance is
 * written into the new cache passed in. Strokes are only looked up under the same key.
 */
package com.ixvetix.home.mapEdit.mapRendering

import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.graphics.drawable.Drawable
import androidx.core.graphics.withSave
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.graphics.Mesh
import com.badlogic.gdx.graphics.OrthographicCamera
import com.badlogic.gdx.graphics.Pixmap
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.VertexAttribute
import com.badlogic.gdx.graphics.VertexAttributes
import com.badlogic.gdx.graphics.g3d.Material
import com.badlogic.gdx.graphics.g3d.Model
import com.badlogic.gdx.graphics.g3d.ModelInstance
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder
import com.badlogic.gdx.math.collision.BoundingBox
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
import com.ixvetix.maprenderkit.renderers.canvas.CanvasRenderable
import com.ixvetix.maprenderkit.renderers.interactive.GdxRendererCache
import com.ixvetix.maprenderkit.renderers.interactive.utils.Earcut
import com.ixvetix.maprenderkit.renderers.interactive.utils.GDXUtils
import com.ixvetix.maprenderkit.styling.InterfaceStyle

data class DrawablePolygonRenderable(
    override val id: String,
    override var state: State
) : Renderable<DrawablePolygonRenderable.State>,
    CanvasRenderable,
    GDX2dRenderable,
    GDX3dRenderable,
    GdxInteractable {

    /**
     * The key adds hash codes and the depth truncated to Int, so depths of 2.3 and 2.9 give the
     * same key, and different inputs can sum to the same value. Both createGdx methods recompute
     * it.
     */
    override var renderableHash: Int = (state.style.hashCode() + state.geometry.hashCode() + state.extrusionDepth.toInt())
    /**
     * Built once, on the first canvas render. Replacing state later with a different drawable
     * keeps this first shader.
     */
    private val textureShader by lazy {
        val bitmap = with(GDXUtils) { state.drawable.drawableToBitmap() }
        BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
    }

    /**
     * Stays null until createGdx3d runs, or until createGdx2d misses the cache.
     */
    private var _hitBox: BoundingBox? = null
    override val hitBox: BoundingBox?
        get() = _hitBox

    /**
     * Each element of geometry.coordinates is used as one closed ring by both the canvas path and
     * the mesh builders.
     */
    data class State(override var geometry: Geometry.Polygon,
                     var style: Style,
                     val drawable: Drawable,
                     override var extrusionDepth: Float = 0f,
                     override var zPosition: Float = 0f): RenderableState<Geometry.Polygon>, Extrudable, WorldPositionable {
        override val type = "DrawablePolygonRenderable"

    }
    data class Style(
        val id: String
    )

    constructor(
        id: String,
        geometry: Geometry.Polygon,
        style: Style,
        drawable: Drawable,
        extrusionDepth: Float = 0f,
        zPosition: Float = 0f) : this(id, State(geometry, style, drawable, extrusionDepth, zPosition))

    override fun render(
        canvas: Canvas,
        interfaceStyle: InterfaceStyle,
        camera: Camera<Matrix>
    ) {
        /**
         * withSave restores the canvas matrix and clip once the fill is drawn.
         */
        canvas.withSave {
            val path = Path().apply {
                // Even-odd fill leaves areas covered by an even number of rings empty, so inner
                // rings cut holes whatever their winding.
                fillType = Path.FillType.EVEN_ODD
                state.geometry.coordinates.forEach { coordinates ->

                    val begin = camera.worldToScreen(coordinates[0].x, coordinates[0].y)
                    moveTo(begin.x, begin.y)
                    coordinates.drop(1).forEach { coord ->
                        val point = camera.worldToScreen(coord.x, coord.y)
                        lineTo(point.x, point.y)
                    }
                    close()
                }
            }

            // A new Paint is made on every render call, but it always shares the one lazy shader.
            val paint = Paint()
            paint.shader = textureShader
            paint.style = Paint.Style.FILL
            drawPath(path, paint)
        }
    }

    override fun createGdx3d(
        interfaceStyle: InterfaceStyle,
        rendererCache: GdxRendererCache,
        newCache: GdxRendererCache
    ) {
        // Recomputed because state is mutable and may have changed since construction or since the
        // last frame.
        renderableHash = (state.style.hashCode() + state.geometry.hashCode() + state.extrusionDepth.toInt())
        val cachedObject = rendererCache.modelCache[renderableHash]
        // On a cache hit the stored instance is reused; its z position and the hit box are set
        // either way.
        val modelInstance = cachedObject ?: run {
            // Only a depth of exactly 0f gives a flat mesh; any other value, negative included, is
            // extruded.
            val model: Model = if(state.extrusionDepth == 0f) {
                create2dModel(state)
            } else {
                create3dModel(state)
            }
            ModelInstance(model)
        }
        // Runs for cached instances too, so a changed zPosition takes effect without a rebuild,
        // because zPosition is not part of the key.
        modelInstance.updateZPosition(state.zPosition)
        _hitBox = modelInstance.calculateHitBox()
        // Only instances written into newCache are held by this code for the next frame's lookup.
        newCache.modelCache[renderableHash] = modelInstance
    }
    override fun createGdx2d(
        interfaceStyle: InterfaceStyle,
        rendererCache: GdxRendererCache,
        newCache: GdxRendererCache
    ) {
        renderableHash = (state.style.hashCode() + state.geometry.hashCode() + state.extrusionDepth.toInt())
        val cachedObject = rendererCache.modelCache[renderableHash]
        // On a cache hit, _hitBox keeps whatever value it had before, which may be null or may
        // come from the 3D path.
        val modelInstance = cachedObject ?: run {
            val model: Model = create2dModel(state)
            ModelInstance(model).also {
                _hitBox = it.calculateHitBox()
            }
        }
        newCache.modelCache[renderableHash] = modelInstance
    }


    companion object {
        /**
         * The drawable is rasterised, encoded to bytes and decoded into a Pixmap. The Pixmap can
         * be disposed once the Texture has been created from it.
         */
        private fun createTexture(drawable: Drawable): Texture {
            // First create Android bitmap

            val drawableAsBitmap = with(GDXUtils) { drawable.drawableToBitmap() }
            val byteArray = with(GDXUtils) { drawableAsBitmap.getByteArray() }
            val pixmap = Pixmap(byteArray, 0, byteArray.size)
            val texture = Texture(pixmap)
            texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear)
            // Repeat wrap is needed because the texture coordinates are world coordinates that run
            // far past the 0 to 1 range.
            texture.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat)
            pixmap.dispose()
            return texture
        }

        /**
         * Each call creates a new Texture, so every model built on a cache miss gets its own copy
         * of the image.
         */
        fun getMaterial(id: String, drawable: Drawable): Material {
            val material = Material(id)
            val texture = createTexture(drawable)
            material.set(TextureAttribute.createDiffuse(texture))
            // Standard alpha blending lets transparent pixels in the drawable show what lies
            // beneath the polygon.
            material.set(BlendingAttribute(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA))
            return material
        }

    }

    override fun getRenderableStroke(
        screenCamera: Camera<Matrix>,
        worldCamera: OrthographicCamera,
        rendererCache: GdxRendererCache
    ): RenderableStroke? {
        // Only reads the cache and creates nothing. It returns null when no stroke is stored under
        // the current key.
        return rendererCache.strokeCache[renderableHash]
    }

    private fun create3dModel(frameState: State): Model {

        val material = getMaterial(id, frameState.drawable)
        return ModelBuilder().let {
            it.begin()
            // The extruded part carries normals as well as positions and UVs, unlike the flat
            // mesh.
            it.part("polygon", GL20.GL_TRIANGLES, (VertexAttributes.Usage.Position or VertexAttributes.Usage.Normal or VertexAttributes.Usage.TextureCoordinates).toLong(), material)
                .extrudedPolygon(frameState.geometry, frameState.extrusionDepth)
            it.end()
        }
    }

    private fun create2dModel(frameState: State): Model {
        val material = getMaterial(id, frameState.drawable)

        val model = ModelBuilder().let { modelBuilder ->

            modelBuilder.begin()
            val mesh = createMesh(frameState.geometry)
            // manage hands the mesh to the builder so it is disposed along with the model.
            modelBuilder.manage(mesh)
            modelBuilder.part(id, mesh, GL20.GL_TRIANGLES, material)
            modelBuilder.end()
        }
        return model

    }
    fun createMesh(polygon: Geometry.Polygon): Mesh {
        val vertices = createVertices(polygon)
        val indices: ShortArray = createIndices(polygon)

        val mesh = Mesh(
            true, vertices.size, indices.size,
            VertexAttribute.Position(),
            VertexAttribute.TexCoords(0)
        )

        mesh.setVertices(vertices, 0, vertices.size)
        mesh.setIndices(indices)

        return mesh
    }

    /**
     * Writes five floats per vertex, x, y, z = 0, u and v, with the rings flattened in order. For
     * example, a square outer ring of four points plus a triangular hole gives seven vertices and
     * 35 floats. Earcut's indices refer to this same flattened order.
     */
    private fun createVertices(polygon: Geometry.Polygon): FloatArray {
        val vertices = mutableListOf<Float>()

        polygon.coordinates.forEach { ring ->
            ring.forEach { coordinate ->
                vertices.add(coordinate.x)
                vertices.add(coordinate.y)

                vertices.add(0f)  // z position

                // Texture coordinates follow the world coordinates
                vertices.add(coordinate.x)
                vertices.add(coordinate.y)
            }
        }
        return vertices.toFloatArray()
    }

    /**
     * Earcut receives the rings as lists of jniValue and returns triangle index triples into the
     * flattened vertex order.
     */
    private fun createIndices(polygon: Geometry.Polygon): ShortArray {
        val earcut = Earcut()
        return earcut.getPolygonIndices(polygon.coordinates.map { ring ->
            ring.map { it.jniValue }
        })
    }


}
