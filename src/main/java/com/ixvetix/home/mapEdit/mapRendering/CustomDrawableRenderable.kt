/*
 * Draws an Android Drawable at a map point in three ways: straight onto an Android Canvas, or as a
 * libGDX sprite (2D) or decal (3D) made from a texture rasterized from the drawable. createGdx2d
 * and createGdx3d recompute a hash of style, geometry and id and use it as the cache key. They
 * take the sprite or decal from the old cache, or build one if it is missing, and store it in the
 * new cache. getSprite and getDecal then look it up by that stored hash and set its size, position
 * and rotation from the current state. getDecal also records the hit box that hitBox returns.
 */
package com.ixvetix.home.mapEdit.mapRendering

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import com.badlogic.gdx.graphics.OrthographicCamera
import com.badlogic.gdx.graphics.Pixmap
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.Sprite
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.graphics.g3d.ModelInstance
import com.badlogic.gdx.graphics.g3d.decals.Decal
import com.badlogic.gdx.math.Vector3
import com.badlogic.gdx.math.collision.BoundingBox
import com.ixvetix.maprenderkit.camera.Camera
import com.ixvetix.maprenderkit.camera.state.rotation
import com.ixvetix.maprenderkit.geometry.Geometry
import com.ixvetix.maprenderkit.helpers.translate
import com.ixvetix.maprenderkit.jtshelpers.calculateHitBox
import com.ixvetix.maprenderkit.renderables.Billboardable
import com.ixvetix.maprenderkit.renderables.GDX2dRenderable
import com.ixvetix.maprenderkit.renderables.GDX3dRenderable
import com.ixvetix.maprenderkit.renderables.GdxInteractable
import com.ixvetix.maprenderkit.renderables.Renderable
import com.ixvetix.maprenderkit.renderables.RenderableState
import com.ixvetix.maprenderkit.renderables.WorldPositionable
import com.ixvetix.maprenderkit.renderers.canvas.CanvasRenderable
import com.ixvetix.maprenderkit.renderers.interactive.GdxRendererCache
import com.ixvetix.maprenderkit.renderers.interactive.utils.GDXUtils
import com.ixvetix.maprenderkit.styling.ColorSet
import com.ixvetix.maprenderkit.styling.InterfaceStyle
import com.ixvetix.maprenderkit.styling.Measure
import com.ixvetix.maprenderkit.styling.toAndroidGraphicsColor
import com.ixvetix.maprenderkit.styling.toLibGdxColor

data class CustomDrawableRenderable(
    override val id: String,
    override var state: State
): Renderable<CustomDrawableRenderable.State>,
    CanvasRenderable, GDX2dRenderable, GDX3dRenderable, GdxInteractable {
    data class Style(
        val height: Measure? = null,
        val width: Measure? = null,
        val orientation: Float = 0.0f,
        val tintColorSet: ColorSet? = null
    )

    /**
     * In render, rotation true adds the camera orientation to the style orientation. In getSprite,
     * rotation false subtracts the camera rotation instead. anchorToBottom moves the image by half
     * its height so that the point sits at its bottom edge.
     */
    data class State(
        override var geometry: Geometry.Point,
        val drawable: Drawable,
        val style: Style = Style(),
        val rotation: Boolean = false,
        override var billboard: Boolean = false,
        override var zPosition: Float = 0f,
        val anchorToBottom: Boolean = false
    ): RenderableState<Geometry.Point>, Billboardable, WorldPositionable {
        override val type: String = "DrawableRenderable"
    }

    constructor(id: String,
                geometry: Geometry.Point,
                drawable: Drawable,
                style: Style,
                billboard: Boolean = false,
                zPosition: Float = 0f,
                anchorToBottom: Boolean = false): this(
        id,
        State(
            geometry = geometry,
            drawable = drawable,
            style = style,
            billboard = billboard,
            zPosition = zPosition,
            anchorToBottom = anchorToBottom))

    override var renderableHash: Int = 0
    /**
     * The key is a plain sum of three hashCodes. Drawable, rotation, billboard, zPosition and
     * anchorToBottom are not part of it, so changing only those fields keeps the same cached
     * sprite or decal.
     */
    private fun calculateHash(): Int {
        return state.style.hashCode() + state.geometry.hashCode() + id.hashCode()
    }

    init {
        renderableHash = calculateHash()
    }

    /**
     * save and restore surround the translate and rotate so the canvas transform is unchanged for
     * whatever draws next.
     */
    override fun render(canvas: Canvas, interfaceStyle: InterfaceStyle, camera: Camera<Matrix>) {
        val state = state
        canvas.save()
        // A missing width Measure falls back to the drawable's intrinsic pixel size.
        val width = state.style.width?.pixelSize(camera)?.toInt() ?: state.drawable.intrinsicWidth
        val height = state.style.height?.pixelSize(camera)?.toInt() ?: state.drawable.intrinsicHeight
        // Screen y grows downward, so translating by minus half the height lifts the image. With
        // height 48, the centre moves up 24 pixels and the bottom edge lands on the point.
        val offset = if (state.anchorToBottom) height / 2.0f else 0.0f
        val position = camera.worldToScreen(state.geometry.coordinates.x, state.geometry.coordinates.y)
            .translate(0.0f, -offset)

        // setTint changes the drawable object itself, so the tint also stays on it outside this
        // call.
        state.style.tintColorSet?.let {
            state.drawable.setTint(it.colorFor(interfaceStyle).toAndroidGraphicsColor())
        }

        canvas.translate(position.x, position.y)
        // Bounds are centred on the translated origin. Integer division trims odd sizes: width 49
        // gives -24..24, which draws 48 pixels.
        state.drawable.setBounds(-width / 2 , -height / 2, width / 2, height / 2)
        var orientation = state.style.orientation
        if(state.rotation) {
            orientation += camera.cameraState.orientation
        }
        if(orientation != 0.0f) {
            // Orientation is in radians and Canvas.rotate takes degrees; for example, π/2 becomes
            // 90.
            canvas.rotate(orientation * 180 / Math.PI.toFloat())
        }

        state.drawable.draw(canvas)
        canvas.restore()
    }

    override fun createGdx2d(
        interfaceStyle: InterfaceStyle,
        rendererCache: GdxRendererCache,
        newCache: GdxRendererCache
    ) {
        // The hash is recomputed because state is a var and may have been replaced since the last
        // frame. getSprite and getDecal read this stored value.
        renderableHash = calculateHash()
        val frameState = state
        val sprite =
            (rendererCache.spriteCache.get(renderableHash) ?: createSprite(
                frameState,
                interfaceStyle
            ))
        newCache.spriteCache.put(renderableHash, sprite)
    }

    override fun createGdx3d(
        interfaceStyle: InterfaceStyle,
        rendererCache: GdxRendererCache,
        newCache: GdxRendererCache
    ) {
        renderableHash = calculateHash()
        val frameState = state
        val decal = (rendererCache.decalCache.get(renderableHash) ?: createDecal(frameState))
        newCache.decalCache.put(renderableHash, decal)
    }

    private fun createDecal(frameState: State): Decal {
        val texture = createTexture(frameState.drawable)
        val region = TextureRegion(texture)
        return Decal.newDecal(texture.width.toFloat(), texture.height.toFloat(), region, true)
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
     * Rasterizes the drawable to a bitmap and encodes it to bytes. Pixmap then decodes those
     * bytes. The pixmap is disposed once the Texture has been created from it. Linear filtering
     * smooths the texture when it is scaled to its world size.
     */
    private fun createTexture(drawable: Drawable): Texture {
        val bitmap = with(GDXUtils) { drawable.drawableToBitmap() }
        val bmpData = with(GDXUtils) { bitmap.getByteArray() }
        val pixmap = Pixmap(bmpData, 0, bmpData.size)
        val texture = Texture(pixmap)
        texture.setFilter(
            Texture.TextureFilter.Linear,
            Texture.TextureFilter.Linear
        )
        pixmap.dispose()
        return texture
    }

    /**
     * Returns null if createGdx2d has not stored a sprite under the current hash.
     */
    override fun getSprite(screenCamera: Camera<Matrix>, worldCamera: OrthographicCamera, rendererCache: GdxRendererCache): Sprite? {
        val sprite = rendererCache.spriteCache[renderableHash]

        if (sprite != null) {
            val state = state
            // Sizes are in world units: either the Measure's world size or the intrinsic pixel
            // size converted through the screen camera.
            val width =
                state.style.width?.worldSize(screenCamera) ?: screenCamera.screenToWorldSize(state.drawable.intrinsicWidth.toFloat(), 0.0f).width
            val height =
                state.style.height?.worldSize(screenCamera) ?: screenCamera.screenToWorldSize(0.0f, state.drawable.intrinsicHeight.toFloat()).height
            // World y points up here, so the offset is added to raise the centre by half the
            // height.
            val offset = if (state.anchorToBottom) height / 2.0f else 0.0f
            sprite.setSize(width, height)
            sprite.setCenter(
                state.geometry.coordinates.x,
                state.geometry.coordinates.y + offset
            )
            // The style orientation is negated and converted to degrees; π/2 gives -90.
            var rotationAngle = -state.style.orientation * 180 / Math.PI.toFloat()
            if (!state.rotation) {
                rotationAngle -= screenCamera.cameraState.rotation()
            }

            sprite.rotation = rotationAngle
            if (rotationAngle != 0f) {
                // The origin is centred only when there is a rotation, so the sprite turns around
                // its middle.
                sprite.setOriginCenter()
            }

            return sprite
        }
        return sprite
    }

    /**
     * Returns null if createGdx3d has not stored a decal under the current hash. In that case the
     * previous hit box is kept.
     */
    override fun getDecal(screenCamera: Camera<Matrix>, worldCamera: OrthographicCamera, rendererCache: GdxRendererCache): Decal? {
        val decal = rendererCache.decalCache[renderableHash]

        if (decal != null) {
            val state = state
            val width =
                state.style.width?.worldSize(screenCamera) ?: screenCamera.screenToWorldSize(state.drawable.intrinsicWidth.toFloat(), 0.0f).width
            val height =
                state.style.height?.worldSize(screenCamera) ?: screenCamera.screenToWorldSize(0.0f, state.drawable.intrinsicHeight.toFloat()).height
            decal.setDimensions(width, height)

            val offset = if (state.anchorToBottom) height / 2.0f else 0.0f
            decal.setPosition(Vector3(state.geometry.coordinates.x, state.geometry.coordinates.y + offset, state.zPosition))

            // A billboarded decal is turned to face opposite the camera's view direction, using
            // the camera's up vector, so it faces the viewer.
            if (state.billboard) {
                val vec = Vector3()
                vec.set(-worldCamera.direction.x, -worldCamera.direction.y, -worldCamera.direction.z)
                decal.setRotation(vec, worldCamera.up)
            }
            // The hit box is taken after size, position and rotation are applied, so it matches
            // this frame.
            _hitBox = decal.calculateHitBox()
        }

        return decal
    }

    /**
     * This renderable has no 3D model.
     */
    override fun getModel(screenCamera: Camera<Matrix>, worldCamera: OrthographicCamera, rendererCache: GdxRendererCache): ModelInstance? {
        return null
    }

    private var _hitBox: BoundingBox? = null
    override val hitBox: BoundingBox?
        get() = _hitBox
}
