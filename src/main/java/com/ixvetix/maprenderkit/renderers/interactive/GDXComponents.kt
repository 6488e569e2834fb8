/*
 * Groups the libGDX pieces of an interactive map renderer into three sealed variants: camera
 * handling, drawing batches and interface style. CameraManager keeps a map Camera sized in
 * density-independent units and re-syncs a libGDX world camera from a CameraState. GDXRenders
 * leaves its font and HUD batch uninitialized until setFpsObject runs, so they must not be read
 * before that call.
 */
package com.ixvetix.maprenderkit.renderers.interactive

import android.content.Context
import android.graphics.Matrix

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Graphics
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.OrthographicCamera
import com.badlogic.gdx.graphics.g2d.BitmapFont
import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.badlogic.gdx.graphics.g3d.Environment
import com.badlogic.gdx.graphics.g3d.ModelBatch
import com.badlogic.gdx.graphics.g3d.decals.DecalBatch
import com.badlogic.gdx.graphics.glutils.ShapeRenderer
import com.ixvetix.maprenderkit.camera.Camera
import com.ixvetix.maprenderkit.camera.Orthographic2DCamera
import com.ixvetix.maprenderkit.camera.state.CameraState
import com.ixvetix.maprenderkit.camera.update
import com.ixvetix.maprenderkit.datastructure.Size2D
import com.ixvetix.maprenderkit.styling.InterfaceStyle
import com.ixvetix.maprenderkit.styling.MapRenderUtils

sealed class GDXComponents () {

    class CameraManager private constructor(
        var camera: Camera<Matrix>,
    ): GDXComponents(){
        var worldCamera: OrthographicCamera = OrthographicCamera()
        var hudCamera: OrthographicCamera? = null

        fun updateWorldCamera(cameraState: CameraState){
            // Uses the map camera's aspect ratio; until this is called, worldCamera stays a
            // default OrthographicCamera.
            worldCamera.update(cameraState, camera.aspectRatio)
        }

        fun updateFpsCamera(){
            // Builds a new camera from the current pixel size on each call. Centring it at half
            // the viewport puts (0,0) at the bottom-left, e.g. 1080x2400 gives position
            // (540,1200).
            hudCamera = OrthographicCamera(Gdx.graphics.width.toFloat(), Gdx.graphics.height.toFloat())
            hudCamera?.run {
                position.set(viewportWidth / 2, viewportHeight / 2, 1f)
                update()
            }
        }

        companion object{
            fun createCameraManager(graphics: Graphics): CameraManager {
                val density = graphics.density
                // Converts pixels to density-independent units, e.g. 1080x2400 at density 3 gives
                // 360x800.
                val size = Size2D(graphics.width / density, graphics.height / density)
                val cameraState = CameraState()

                val camera = Orthographic2DCamera(size, density, cameraState)
                return CameraManager(camera = camera)
            }
        }

    }

    data class GDXRenders (
        val spriteBatch: SpriteBatch,
        val shapeRenderer: ShapeRenderer,
        val modelBatch: ModelBatch,
        val decalBatch: DecalBatch,
        val graphics: Graphics = Gdx.graphics,
        var environment: Environment? = null,
    ): GDXComponents(){

        lateinit var font: BitmapFont
        lateinit var hudSpriteBatch: SpriteBatch

        init {
            spriteBatch.enableBlending()
            shapeRenderer.setAutoShapeType(true)
        }

        fun setFpsObject(){
            font = BitmapFont().apply {
                color = Color.GREEN
                // scale adds its amount to the default scale of 1, so the font ends up scaled by
                // the density, e.g. 3 at density 3.
                data.scale( Gdx.graphics.density - 1)
            }
            hudSpriteBatch = SpriteBatch()
        }
    }

    data class Style(
        var context: Context
    ): GDXComponents(){
        var interfaceStyle: InterfaceStyle

        init{
            val configuration = context.resources.configuration
            // Read only at construction, so assigning a new context later leaves interfaceStyle
            // unchanged.
            interfaceStyle = MapRenderUtils.detectInterfaceStyle(configuration)
        }

    }
}
