/*
 * Places an Android Drawable at a map point and draws it in one of three ways: onto an Android
 * Canvas, as a libGDX 2D Sprite, or as a libGDX 3D Decal. For the libGDX paths, a create step
 * turns the drawable into a texture. It stores the result under a hash of style, geometry and id,
 * reusing the entry from the previous frame's cache when one exists. A later get step looks the
 * object up by that hash and sets its size, position and rotation from the cameras. A create step
 * must therefore run before getSprite or getDecal in a frame, or the lookup finds nothing and
 * returns null.
 */
package com.ixvetix.maprenderkit.renderables.base

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.graphics.OrthographicCamera
import com.badlogic.gdx.graphics.Pixmap
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.VertexAttribute
import com.badlogic.gdx.graphics.VertexAttributes
import com.badlogic.gdx.graphics.g2d.Sprite
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.graphics.g3d.Material
import com.badlogic.gdx.graphics.g3d.ModelInstance
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute
import com.badlogic.gdx.graphics.g3d.decals.Decal
import com.badlogic.gdx.graphics.g3d.utils.MeshBuilder
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder
import com.badlogic.gdx.math.Vector3
import com.badlogic.gdx.math.collision.BoundingBox
import com.ixvetix.maprenderkit.camera.Camera
import com.ixvetix.maprenderkit.camera.state.rotation
import com.ixvetix.maprenderkit.geometry.Geometry
import com.ixvetix.maprenderkit.jtshelpers.Geometry3dUtil
import com.ixvetix.maprenderkit.jtshelpers.calculateHitBox
import com.ixvetix.maprenderkit.renderables.Billboardable
import com.ixvetix.maprenderkit.renderables.GDX2dRenderable
import com.ixvetix.maprenderkit.renderables.GDX3dRenderable
import com.ixvetix.maprenderkit.renderables.GdxInteractable
import com.ixvetix.maprenderkit.renderables.Renderable
import com.ixvetix.maprenderkit.renderables.RenderableState
import com.ixvetix.maprenderkit.renderables.WorldPositionable
import com.ixvetix.maprenderkit.renderers.canvas.CanvasRenderable
import com.ixvetix.maprenderkit.renderers.interactive.GDXComponents
import com.ixvetix.maprenderkit.renderers.interactive.GdxRendererCache
import com.ixvetix.maprenderkit.renderers.interactive.utils.GDXUtils
import com.ixvetix.maprenderkit.styling.ColorSet
import com.ixvetix.maprenderkit.styling.InterfaceStyle
import com.ixvetix.maprenderkit.styling.Measure
import com.ixvetix.maprenderkit.styling.toAndroidGraphicsColor
import com.ixvetix.maprenderkit.styling.toLibGdxColor
import kotlin.math.PI

data class DrawableRenderable(override val id: String, override var state: State) :
    Renderable<DrawableRenderable.State>, CanvasRenderable, GDX2dRenderable, GDX3dRenderable, GdxInteractable {
    /**
     * Cache key for the sprite and decal caches, recomputed in each create step so that a replaced
     * state maps to a new key.
     */
    override var renderableHash: Int = calculateHash()

    /**
     * Only style, geometry and id feed the key, so a state that differs only in drawable,
     * rotation, billboard or zPosition gets the same key and reuses the cached sprite or decal.
     */
    private fun calculateHash(): Int = state.style.hashCode() + state.geometry.hashCode() + id.hashCode()
    /**
     * This constructor always sets the rotation flag to false.
     */
    constructor(id: String, geometry: Geometry.Point, drawable: Drawable, style: Style, billboard: Boolean = false, zPosition: Float = 0f) :
            this(id, State(geometry, drawable, style, false, billboard, zPosition))

    /**
     * A null width or height falls back to the drawable's intrinsic size, and orientation is in
     * radians, judging by the degree conversions below.
     */
    data class Style(
        val height: Measure? = null,
        val width: Measure? = null,
        val orientation: Float = 0.0f,
        val tintColorSet: ColorSet? = null
    )

    /**
     * The rotation flag decides whether the camera's orientation is added on the canvas path and
     * whether the camera rotation is subtracted on the sprite path.
     */
    data class State(override var geometry: Geometry.Point, val drawable: Drawable, val style: Style = Style(), val rotation: Boolean = false, override var billboard: Boolean = false, override var zPosition: Float = 0f) :
        RenderableState<Geometry.Point>, Billboardable, WorldPositionable {
        override val type: String = "DrawableRenderable"
    }

    /**
     * Set only by getDecal, so it stays null until the 3D path has run.
     */
    private var _hitBox: BoundingBox? = null
    override val hitBox: BoundingBox?
        get() = _hitBox

    // Canvas Rendering
    override fun render(canvas: Canvas, interfaceStyle: InterfaceStyle, camera: Camera<Matrix>) {
        // The save/restore pair undoes the translate and rotate below, so later renderables start
        // from an untouched canvas.
        canvas.save()

        val screenPosition = camera.worldToScreen(
            state.geometry.coordinates.x,
            state.geometry.coordinates.y
        )
        // A Measure in pixels is truncated to Int, and without one the drawable's intrinsic size
        // is used.
        val width = state.style.width?.pixelSize(camera)?.toInt() ?: state.drawable.intrinsicWidth
        val height = state.style.height?.pixelSize(camera)?.toInt() ?: state.drawable.intrinsicHeight

        // The tint is resolved against the current interface style and applied to the drawable
        // itself before drawing.
        state.style.tintColorSet?.colorFor(interfaceStyle)?.let {
            state.drawable.setTint(it.toAndroidGraphicsColor())
        }

        canvas.translate(screenPosition.x, screenPosition.y)
        // The bounds are centred on the translated origin, so the drawable's centre sits on the
        // point. With integer division a width of 21 gives -10..10, which is 20 pixels.
        state.drawable.setBounds(-(width / 2), -(height / 2), width / 2, height / 2)

        // When rotation is true, the camera orientation is added to the style orientation.
        val angle = state.style.orientation + if (state.rotation) camera.cameraState.orientation else 0f
        if (angle != 0f) {
            // Converts radians to degrees, so an angle of PI/2 rotates by 90.
            canvas.rotate(180 * angle / PI.toFloat())
        }

        state.drawable.draw(canvas)
        canvas.restore()
    }

    // 2d Libgdx rendering
    override fun createGdx2d(interfaceStyle: InterfaceStyle, rendererCache: GdxRendererCache, newCache: GdxRendererCache) {
        renderableHash = calculateHash()
        // Reuses the previous frame's sprite when the key matches, otherwise builds a new one.
        // Only entries written into newCache carry over to the next frame.
        val sprite = rendererCache.spriteCache[renderableHash] ?: createSprite(state, interfaceStyle)
        newCache.spriteCache[renderableHash] = sprite
    }

    private fun createSprite(frameState: State, interfaceStyle: InterfaceStyle): Sprite {
        val texture = createTexture(frameState.drawable)
        val sprite = Sprite(texture)
        frameState.style.tintColorSet?.let {
            sprite.color = it.colorFor(interfaceStyle).toLibGdxColor()
        }
        return sprite
    }

    /**
     * The drawable is drawn into a bitmap and its bytes are decoded by Pixmap. The pixmap is
     * disposed once the Texture is built from it, and linear filtering smooths scaling.
     */
    private fun createTexture(drawable: Drawable): Texture {
        val bitmap = with(GDXUtils) { drawable.drawableToBitmap() }
        val byteArray = with(GDXUtils) { bitmap.getByteArray() }
        val pixmap = Pixmap(byteArray, 0, byteArray.size)
        val texture = Texture(pixmap)
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear)
        pixmap.dispose()
        return texture
    }

    override fun getSprite(screenCamera: Camera<Matrix>, worldCamera: OrthographicCamera, rendererCache: GdxRendererCache): Sprite? {
        val sprite = rendererCache.spriteCache[renderableHash]
        sprite?.apply {
            // The size comes from the Measure in world units, or else the intrinsic pixel size is
            // converted to world units through the screen camera.
            val width = state.style.width?.worldSize(screenCamera) ?: screenCamera.screenToWorldSize(state.drawable.intrinsicWidth.toFloat(),0f).width
            val height = state.style.height?.worldSize(screenCamera) ?: screenCamera.screenToWorldSize(0f, state.drawable.intrinsicHeight.toFloat()).height
            setSize(width, height)
            setCenter(state.geometry.coordinates.x, state.geometry.coordinates.y)

            // Radians become negated degrees, so an orientation of PI/2 gives -90. The camera
            // rotation is subtracted as well only when rotation is false.
            var angle = -180 * state.style.orientation / PI.toFloat()
            if (!state.rotation) {
                angle -= screenCamera.cameraState.rotation()
            }
            rotation = angle
            // Centring the origin makes the sprite turn about its middle, and the origin is left
            // as it is when there is no rotation.
            if (angle != 0f) {
                setOriginCenter()
            }
        }
        return sprite
    }

    // 3d Libgdx rendering
    override fun createGdx3d(interfaceStyle: InterfaceStyle, rendererCache: GdxRendererCache, newCache: GdxRendererCache) {
        renderableHash = calculateHash()
        // Works like the 2D step but with the decal cache; createDecal takes no interface style,
        // so no tint is applied here.
        val sprite = rendererCache.decalCache[renderableHash] ?: createDecal(state)
        newCache.decalCache[renderableHash] = sprite
    }

    private fun createDecal(frameState: State): Decal {
        val texture = createTexture(frameState.drawable)
        val textureRegion = TextureRegion(texture)
        // The decal is first sized to the texture's pixel dimensions with transparency enabled,
        // and getDecal resizes it each frame.
        return Decal.newDecal(texture.width.toFloat(), texture.height.toFloat(), textureRegion, true)!!
    }

    override fun getDecal(screenCamera: Camera<Matrix>, worldCamera: OrthographicCamera, rendererCache: GdxRendererCache): Decal? {
        val decal = rendererCache.decalCache[renderableHash]
        decal?.apply {
            val width = state.style.width?.worldSize(screenCamera) ?: screenCamera.screenToWorldSize(state.drawable.intrinsicWidth.toFloat(),0f).width
            val height = state.style.height?.worldSize(screenCamera) ?: screenCamera.screenToWorldSize(0f, state.drawable.intrinsicHeight.toFloat()).height

            setDimensions(width, height)
            // Unlike the sprite, the decal takes a z value from the state.
            setPosition(Vector3(state.geometry.coordinates.x, state.geometry.coordinates.y, state.zPosition))

            // A billboard faces against the camera's view direction using the camera's up vector,
            // so it turns toward the viewer. Otherwise it lies unrotated in the plane.
            if (state.billboard) {
                val negatedDirection = Vector3()
                negatedDirection.set(-worldCamera.direction.x, -worldCamera.direction.y, -worldCamera.direction.z)
                setRotation(negatedDirection, worldCamera.up)
            } else {
                setRotation(0f, 0f, 0f)
            }

            // Recomputed after size, position and rotation are set, so the hit box matches the
            // decal as drawn this frame.
            _hitBox = calculateHitBox()
        }
        return decal
    }

    /**
     * Builds a textured quad from a freshly created sprite, wraps it in a model, turns it toward
     * the world camera and draws it at once with the model batch.
     */
    private fun renderWithModelTexture(
        style: GDXComponents.Style,
        cameraManager: GDXComponents.CameraManager,
        gdxRenders: GDXComponents.GDXRenders
    ) {
        val sprite: Sprite = createSprite(
            state,
            style.interfaceStyle
        )
        val meshData = Geometry3dUtil.createQuad(sprite.getWidth(), sprite.getHeight())
        val meshBuilder = MeshBuilder()
        meshBuilder.begin(
            VertexAttributes(
                VertexAttribute.Position(),
                VertexAttribute.TexCoords(0),
                VertexAttribute.Normal()
            )
        )
        meshBuilder.addMesh(meshData.vertices, meshData.indices)

        val mesh = meshBuilder.end()
        val material = Material(TextureAttribute.createDiffuse(sprite.getTexture()))
        val modelBuilder = ModelBuilder()
        modelBuilder.begin()
        modelBuilder.manage(mesh)
        modelBuilder.part(id, mesh, GL20.GL_TRIANGLES, material)
        val model = modelBuilder.end()

        val modelInstance = ModelInstance(model)
        val newPosition = com.badlogic.gdx.math.Vector3(
            state.geometry.coordinates.x,
            state.geometry.coordinates.y,
            0.001f
        )
        modelInstance.transform.setToTranslation(newPosition)

        val cameraPosition = cameraManager.worldCamera.position
        val position = com.badlogic.gdx.math.Vector3()
        modelInstance.transform.getTranslation(position)
        // This vector is a normalised direction from the model to the camera and is used as the
        // look-at direction below.
        val rotation =
            cameraManager.worldCamera.position.cpy().sub(position).nor() // Direction from model to camera

        val up = com.badlogic.gdx.math.Vector3.Y // Assuming Y is up
        val rotationMatrix = com.badlogic.gdx.math.Matrix4().setToLookAt(rotation, up)

        // set replaces the whole transform with the look-at rotation, so the translation read
        // earlier must be applied again afterwards.
        modelInstance.transform.set(rotationMatrix).setTranslation(position) // Apply rotation

        gdxRenders.modelBatch.begin(cameraManager.worldCamera)
        // Renders with the environment when one exists, and without lighting otherwise.
        gdxRenders.environment?.let { env ->
            gdxRenders.modelBatch.render(modelInstance, env)
        } ?: run {
            gdxRenders.modelBatch.render(modelInstance)
        }
        gdxRenders.modelBatch.end()
    }

    /**
     * Always returns null, so this renderable supplies no ModelInstance; its 3D form comes from
     * getDecal.
     */
    override fun getModel(screenCamera: Camera<Matrix>, worldCamera: OrthographicCamera, rendererCache: GdxRendererCache): ModelInstance? {
        return null
    }

}
