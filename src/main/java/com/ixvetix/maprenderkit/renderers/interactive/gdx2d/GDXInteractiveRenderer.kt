/*
 * Draws a 2D scene with libGDX each frame, turning gestures into input actions for registered
 * handlers and easing the camera toward a target state when no input arrives. create must run
 * first: it sets up the gesture mapper, batches, shaders and camera manager that renderFrame and
 * drawRenderables use. Each frame, renderFrame copies the camera state, applies either input
 * handling or one animation step, pushes the resulting camera into the camera manager and the
 * optional provider, then draws every renderable in scene order.
 */
package com.ixvetix.maprenderkit.renderers.interactive.gdx2d

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.badlogic.gdx.graphics.g3d.ModelBatch
import com.badlogic.gdx.graphics.g3d.ModelInstance
import com.badlogic.gdx.graphics.g3d.decals.CameraGroupStrategy
import com.badlogic.gdx.graphics.g3d.decals.DecalBatch
import com.badlogic.gdx.graphics.glutils.ShapeRenderer
import com.badlogic.gdx.input.GestureDetector
import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.math.Vector3
import com.ixvetix.maprenderkit.camera.Orthographic2DCamera
import com.ixvetix.maprenderkit.camera.cameradataproviders.Camera2DDataProvider
import com.ixvetix.maprenderkit.camera.state.CameraState
import com.ixvetix.maprenderkit.camera.state.durationTime
import com.ixvetix.maprenderkit.camera.state.isAnimationRunning
import com.ixvetix.maprenderkit.camera.state.targetCameraAnimationState
import com.ixvetix.maprenderkit.datastructure.Size2D
import com.ixvetix.maprenderkit.geometry.Position
import com.ixvetix.maprenderkit.inputhandling.handleInput
import com.ixvetix.maprenderkit.renderables.GDX2dRenderable
import com.ixvetix.maprenderkit.renderables.Renderable
import com.ixvetix.maprenderkit.renderables.shaders.Shaders
import com.ixvetix.maprenderkit.renderers.interactive.GDXComponents
import com.ixvetix.maprenderkit.renderers.interactive.GDXRenderer
import com.ixvetix.maprenderkit.renderers.interactive.GdxRendererCache
import com.ixvetix.maprenderkit.renderers.interactive.rawinputmapper.RawInputMapper
import com.ixvetix.maprenderkit.scene.SceneState
import com.ixvetix.maprenderkit.styling.Color
import com.ixvetix.maprenderkit.styling.InterfaceStyle
import com.ixvetix.maprenderkit.util.RenderLog

class GDXInteractiveRenderer : GDXRenderer {

    /**
     * Set only in create; renderFrame reads it, so a frame rendered before create would throw for
     * an uninitialized lateinit property.
     */
    private lateinit var inputMapper: RawInputMapper
    /**
     * These Gdx statics are read when the object is built and read again in updateGdxFields once
     * create runs.
     */
    private var graphics = Gdx.graphics
    private var input = Gdx.input
    private var gl = Gdx.gl20
    /**
     * Viewport size in pixels from resize; it stays zero until the first resize call.
     */
    private var pixelSize: Size2D = Size2D.zero
    var cameraState: CameraState? = null
    var cameraProvider: Camera2DDataProvider? = null

    // Animation properties
    private var elapsedTime = 0.0
    /**
     * Snapshot that the animation interpolates from, so progress is always measured against the
     * start state, not against the previous frame.
     */
    private var initialCameraState: CameraState? = null

    constructor()

    constructor(sceneState: SceneState, cameraState: CameraState, cameraProvider: Camera2DDataProvider?) :
        this() {
        this.setSceneState(sceneState)
        this.cameraState = cameraState
        this.cameraProvider = cameraProvider
    }

    private fun updateGdxFields() {
        graphics = Gdx.graphics
        input = Gdx.input
        gl = Gdx.gl
    }

    override fun createRenderable(
        renderable: Renderable<*>,
        interfaceStyle: InterfaceStyle,
        oldCache: GdxRendererCache,
        newCache: GdxRendererCache,
    ) {
        (renderable as? GDX2dRenderable)?.createGdx2d(style.interfaceStyle, rendererCache, newCache)
    }

    override fun renderFrame(delta: Float) {
        val cameraState = cameraState
        if (cameraState == null) {
            RenderLog.d(TAG, "Camera state is not set yet")
            return
        }
        val sceneState = sceneState
        if (sceneState == null) {
            RenderLog.d(TAG, "Scene state is not set yet")
            return
        }
        val inputActions = inputMapper.inputActions()
        val newCameraState = cameraState.copy()
        // This camera is the one used to convert screen input into world coordinates.
        var camera = Orthographic2DCamera(pixelSize, graphics.density, newCameraState)

        inputActions
            .map { it.screenToWorld(camera) }
            .also { actions ->
                actions.forEach { inputHandlers.handleInput(it) }
                // Animation only advances on frames without input, and any input cancels a running
                // animation so gestures are not fought by it; the camera is rebuilt so the drawn
                // frame reflects the step just taken.
                if (actions.isEmpty()) {
                    newCameraState.animateCameraState()
                    camera = Orthographic2DCamera(pixelSize, graphics.density, newCameraState)
                } else {
                    // Reset animation when input actions are handled
                    resetAnimation()
                }
            }

        cameraManager.apply {
            this.camera = camera
            updateWorldCamera(newCameraState)
        }

        drawRenderables(sceneState)
        // The provider receives the same camera used for drawing, after the frame is drawn.
        cameraProvider?.camera = camera
    }

    /**
     * One step of a timed ease: with durationTime 2.0 and 0.5 s elapsed, progress is 0.25, so a
     * zoom going from 1 to 3 becomes 1.5. When no target is set, it only records the current state
     * as the starting point.
     */
    private fun CameraState.animateCameraState() {
        // Animate the camera state if target camera state is set
        val targetState = targetCameraAnimationState ?: run {
            // If target camera state is null, remember the current state as the initial state and return
            initialCameraState = this
            return
        }

        // Start a new animation if it is not already running
        if (!isAnimationRunning) {
            // The first animated frame snapshots the start state and restarts the clock; later
            // frames reuse both.
            elapsedTime = 0.0
            isAnimationRunning = true
            initialCameraState = this.copy()
        }
        // Update elapsed time
        elapsedTime += graphics.deltaTime
        val progress = (elapsedTime / durationTime).toFloat()

        // Stop the animation if the duration has elapsed
        if (elapsedTime >= durationTime) {
            resetAnimation()
            return
        }

        initialCameraState?.let { initialCameraState ->
            if (initialCameraState.zoom != targetState.zoom) {
                zoom = MathUtils.lerp(initialCameraState.zoom, targetState.zoom, progress)
            }
            if (initialCameraState.orientation != targetState.orientation) {
                // lerpAngle takes the shorter way around the circle, with angles in radians.
                orientation = MathUtils.lerpAngle(initialCameraState.orientation, targetState.orientation, progress)
            }
            // Position is lifted to a Vector3 with z 0 to reuse its lerp, then turned back into a
            // 2D Position.
            if (initialCameraState.position != targetState.position) {
                position = Vector3(initialCameraState.position.x, initialCameraState.position.y, 0f)
                    .lerp(Vector3(targetState.position.x, targetState.position.y, 0f), progress)
                    .let { Position(it.x, it.y) }
            }
        }

    }

    // Reset the animation when the duration has elapsed or input actions are handled
    private fun resetAnimation() {
        // Clearing the target makes the next idle frame take the no-target path in
        // animateCameraState.
        elapsedTime = 0.0
        durationTime = 0.0
        isAnimationRunning = false
        targetCameraAnimationState = null
    }


    private fun drawRenderables(currentSceneState: SceneState) {
        gl.glClear(GL20.GL_COLOR_BUFFER_BIT or GL20.GL_DEPTH_BUFFER_BIT)
        // A scene without a background style falls back to opaque white.
        val backgroundColor = currentSceneState.style.backgroundColor
            ?.colorFor(style.interfaceStyle) ?: Color("#FFFFFFFF")
        gl.setBackgroundColor(backgroundColor)

        val modelBatch = gdxRenders.modelBatch
        val spriteBatch = gdxRenders.spriteBatch
        val shapeRenderer = gdxRenders.shapeRenderer
        val camera = cameraManager.camera
        val worldCamera = cameraManager.worldCamera
        var model: ModelInstance?

        currentSceneState.renderables
            .forEach { renderable ->
            (renderable as? GDX2dRenderable)?.run {
                getModel(camera, worldCamera, rendererCache)?.let {
                    model = it
                    modelBatch.run {
                        begin(cameraManager.worldCamera)
                        render(model)
                        end()
                    }
                }

                getRenderableShape(camera, worldCamera, rendererCache)?.let {
                    it.render(shapeRenderer, cameraManager.worldCamera.combined, cameraManager.camera)
                }

                getRenderableStroke(camera, worldCamera, rendererCache)?.let {
                    it.render(cameraManager.camera, cameraManager.worldCamera)
                }

                getSprite(camera, worldCamera, rendererCache)?.let {
                    spriteBatch.run {
                        begin()
                        // Sprites use the world camera's combined matrix, so their coordinates are
                        // in world units.
                        this.projectionMatrix = cameraManager.worldCamera.combined
                        it.draw(spriteBatch)
                        end()
                    }
                }

            }
        }
    }

    /**
     * Synchronized and guarded so that a disposed renderer is not rebuilt.
     */
    @Synchronized
    override fun create() {
        if (isDisposed) {
            RenderLog.e(TAG, "Trying to create renderer after it has been disposed!")
            return
        }
        updateGdxFields()
        inputMapper = RawInputMapper(graphics.density)
        // Gestures go to the mapper, whose inputActions renderFrame reads each frame.
        input.inputProcessor = GestureDetector(inputMapper)
        graphics.isContinuousRendering = true
        // Everything below needs the context for Style; without it, isCreated stays false.
        context
            ?.let { context ->
                style = GDXComponents.Style(context)
                val spriteBatch = SpriteBatch()
                val shapeRenderer = ShapeRenderer()
                val modelBatch = ModelBatch()
                Shaders.loadShaders(graphics?.isGL30Available ?: false)
                cameraManager = GDXComponents.CameraManager.createCameraManager(graphics)
                // The decal batch takes the world camera, so the camera manager must exist before
                // it.
                val decalBatch = DecalBatch(CameraGroupStrategy(cameraManager.worldCamera))
                gdxRenders = GDXComponents.GDXRenders(spriteBatch, shapeRenderer, modelBatch, decalBatch)
                if (showFPS) { gdxRenders.setFpsObject() }
                isCreated = true
            }
            ?: RenderLog.e(TAG, "Application context is null which is required for Style init")
    }

    override fun resize(width: Int, height: Int) {
        pixelSize = Size2D(width, height)
    }

    companion object {
        private const val TAG = "GDXInteractiveRenderer"
    }
}
