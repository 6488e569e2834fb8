/*
 * Draws a scene's renderables in 3D with libGDX and answers pick queries against them. create()
 * builds the sprite, shape, model and decal batches, the shaders, the camera manager, a lit
 * Environment and gesture input, all stored in gdxRenders and cameraManager. Each renderFrame
 * updates the cameras according to cameraControlType, clears the screen and hands the scene to
 * drawRenderables (ordered or batched), then draws temporary hit-test debug models. hitTest casts
 * a ray from the world camera against each interactable's hit box. create() must run before
 * rendering, updateCamera or hitTest, because those read state that create() assigns.
 */
package com.ixvetix.maprenderkit.renderers.interactive.gdx3d

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.badlogic.gdx.graphics.g3d.Environment
import com.badlogic.gdx.graphics.g3d.ModelBatch
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute
import com.badlogic.gdx.graphics.g3d.decals.CameraGroupStrategy
import com.badlogic.gdx.graphics.g3d.decals.DecalBatch
import com.badlogic.gdx.graphics.g3d.environment.DirectionalLight
import com.badlogic.gdx.graphics.glutils.ShapeRenderer
import com.badlogic.gdx.input.GestureDetector
import com.badlogic.gdx.math.Intersector
import com.badlogic.gdx.math.Vector3
import com.ixvetix.maprenderkit.MapRenderKit
import com.ixvetix.maprenderkit.camera.Orthographic2DCamera
import com.ixvetix.maprenderkit.camera.Orthographic3DCamera
import com.ixvetix.maprenderkit.camera.cameradataproviders.OrthographicCamera3dDataProvider
import com.ixvetix.maprenderkit.camera.state.CameraState
import com.ixvetix.maprenderkit.datastructure.Size2D
import com.ixvetix.maprenderkit.jtshelpers.Debug3dModel
import com.ixvetix.maprenderkit.renderables.GDX3dRenderable
import com.ixvetix.maprenderkit.renderables.GdxInteractable
import com.ixvetix.maprenderkit.renderables.Renderable
import com.ixvetix.maprenderkit.renderables.shaders.Shaders
import com.ixvetix.maprenderkit.renderers.interactive.CameraControlType
import com.ixvetix.maprenderkit.renderers.interactive.GDXComponents
import com.ixvetix.maprenderkit.renderers.interactive.GDXRenderer
import com.ixvetix.maprenderkit.renderers.interactive.GdxRendererCache
import com.ixvetix.maprenderkit.renderers.interactive.HitTestResult
import com.ixvetix.maprenderkit.renderers.interactive.rawinputmapper.RawInputMapper
import com.ixvetix.maprenderkit.scene.SceneState
import com.ixvetix.maprenderkit.styling.InterfaceStyle
import com.ixvetix.maprenderkit.util.RenderLog

/**
 * If cameraControlType is null, renderFrame returns before drawing anything, so the renderer stays
 * blank until a control type is set.
 */
class GDX3dRenderer(
    sceneState: SceneState? = null,
    var cameraControlType: CameraControlType? = null,
    var cameraDataProvider: OrthographicCamera3dDataProvider? = null,
) : GDXRenderer() {

    /**
     * Filled by hitTest only while MapRenderKit.show3dHitTestModels is on, and pruned in
     * renderDebugHitTestModels, which disposes each model's underlying Model when it removes the
     * entry.
     */
    private val debug3dModels = mutableListOf<Debug3dModel>()

    /**
     * Assigned in create() and installed there as the listener of the global GestureDetector.
     */
    private lateinit var inputMapper: RawInputMapper

    init {
        setSceneState(sceneState)
    }

    /**
     * Starts as renderOrdered; create() switches it to renderBatched when
     * MapRenderKit.useBatchedRendering is set, so the flag is read only at creation time.
     */
    private var drawRenderables: (currentSceneState: SceneState, environment: Environment) -> Unit = ::renderOrdered

    /**
     * Wraps the manager's world camera and is handed to cameraDataProvider.configure at the end of
     * create().
     */
    private lateinit var screenCamera: Orthographic3DCamera

    /**
     * Does the same camera rebuild as the CameraState branch of renderFrame: a new 2D camera from
     * the current pixelSize and screen density, then the world camera from the same state. It
     * reads gdxRenders.graphics, so it needs create() to have run.
     */
    fun updateCamera(cameraState: CameraState) {
        val state = cameraState.copy()

        cameraManager.camera = Orthographic2DCamera(
            viewportSize = pixelSize,
            screenDensity = gdxRenders.graphics.density,
            cameraState = state
        )

        cameraManager.updateWorldCamera(state)
    }

    override fun create() {
        // A disposed renderer is never rebuilt; it logs the error and leaves isCreated unchanged.
        if (isDisposed) {
            RenderLog.e("GDX3dRenderer", "Trying to create renderer after it has been disposed!")
            return
        }

        if (MapRenderKit.useBatchedRendering) {
            drawRenderables = ::renderBatched
        }

        // Throws if no context has been attached before creation.
        style = GDXComponents.Style(context!!)
        val graphics = Gdx.graphics
        val density = Gdx.graphics.density
        inputMapper = RawInputMapper(density)
        // Replaces whatever input processor libGDX had globally with this renderer's gesture
        // handling.
        Gdx.input.inputProcessor = GestureDetector(inputMapper)
        graphics.isContinuousRendering = true

        val spriteBatch = SpriteBatch()
        val shapeRenderer = ShapeRenderer()
        val modelBatch = ModelBatch()

        // Standard alpha blending, so translucent colours in models, sprites and decals mix with
        // what is already drawn.
        Gdx.gl.glEnable(GL20.GL_BLEND)
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA)

        // Seeds pixelSize from the current back buffer so the first camera built in renderFrame
        // does not have a zero viewport.
        resize(graphics.width, graphics.height)

        val sceneSize = Size2D(graphics.width.toFloat(), graphics.height.toFloat())

        Shaders.loadShaders(graphics.isGL30Available)

        // The camera manager has to exist before screenCamera and the decal strategy, because both
        // take its worldCamera.
        cameraManager = GDXComponents.CameraManager.createCameraManager(graphics)

        screenCamera = Orthographic3DCamera(
            gdxCamera = cameraManager.worldCamera,
            viewportSize = sceneSize,
            screenDensity = graphics.density,
        )

        val strategy = CameraGroupStrategy(cameraManager.worldCamera)
        val decalBatch = DecalBatch(strategy)

        gdxRenders = GDXComponents.GDXRenders(
            spriteBatch = spriteBatch,
            shapeRenderer = shapeRenderer,
            modelBatch = modelBatch,
            decalBatch = decalBatch,
            graphics = Gdx.graphics,
            environment = createEnvironment(),
        )

        if (showFPS) {
            gdxRenders.setFpsObject()
        }

        // Runs last, so the provider sees a fully built renderer with gdxRenders already set.
        cameraDataProvider?.configure(screenCamera, this)

        isCreated = true
    }

    override fun updateRendererCaches() {
        super.updateRendererCaches()
        // Rebuilds the lights so changed ambient or sky intensities in the scene style take
        // effect. Before create() or after disposal, gdxRenders is not touched.
        if (isAlive) {
            gdxRenders.environment = createEnvironment()
        }
    }

    /**
     * Only GDX3dRenderable instances build GPU data here; any other renderable is passed over
     * without effect.
     */
    override fun createRenderable(
        renderable: Renderable<*>,
        interfaceStyle: InterfaceStyle,
        oldCache: GdxRendererCache,
        newCache: GdxRendererCache
    ) {
        (renderable as? GDX3dRenderable)?.createGdx3d(
            interfaceStyle = style.interfaceStyle,
            rendererCache = rendererCache,
            newCache = newCache
        )
    }

    /**
     * With no scene style, ambient light is grey (0.7, 0.7, 0.7, 1) and the directional light is
     * grey 0.4. The direction vector has nearly unit length and points mostly along negative z,
     * with a small tilt in x and y.
     */
    private fun createEnvironment(): Environment {
        val ambientLightIntensity = sceneState?.style?.ambientLightIntensity ?: 0.7f
        val skyLightIntensity = sceneState?.style?.skyLightIntensity ?: 0.4f

        val environment = Environment()
        environment.set(
            ColorAttribute.createAmbientLight(
                ambientLightIntensity,
                ambientLightIntensity,
                ambientLightIntensity,
                1f
            )
        )

        // Light direction
        environment.add(DirectionalLight().set(
            Color(
                skyLightIntensity, skyLightIntensity, skyLightIntensity, 1f
            ), Vector3(
                0.199f,
                0.179f,
                -0.964f
            )
        ))
        return environment
    }

    /**
     * Only records the size. Cameras pick it up the next time a 2D camera is built in updateCamera
     * or renderFrame.
     */
    override fun resize(width: Int, height: Int) {
        pixelSize = Size2D(width.toFloat(), height.toFloat())
    }

    /**
     * Draws each renderable completely (model, stroke, sprite, decal) before moving to the next
     * one, so list order decides overlap. In exchange, the model and sprite batches begin and end
     * once per renderable that has a model or sprite, and the decal batch is flushed once for
     * every renderable.
     */
    private fun renderOrdered(
        currentSceneState: SceneState,
        environment: Environment
    ) {
        val modelBatch = gdxRenders.modelBatch
        val spriteBatch = gdxRenders.spriteBatch
        val decalBatch = gdxRenders.decalBatch

        val camera = cameraManager.camera
        val worldCamera = cameraManager.worldCamera

        currentSceneState.renderables.forEach {
            val modelInstance = (it as? GDX3dRenderable)?.getModel(camera, worldCamera, rendererCache)
            modelInstance?.apply {
                modelBatch.begin(worldCamera)
                modelBatch.render(this, environment)
                modelBatch.end()
            }

            // Render simple lines
            (it as? GDX3dRenderable)?.getRenderableStroke(camera, worldCamera, rendererCache)?.also {
                it.render(camera, worldCamera)
            }

            // Render sprites
            (it as? GDX3dRenderable)?.getSprite(camera, worldCamera, rendererCache)?.also {
                spriteBatch.begin()
                // Sprites are positioned in world coordinates by using the world camera's combined
                // matrix rather than a screen projection.
                spriteBatch.projectionMatrix = worldCamera.combined
                it.draw(spriteBatch)
                spriteBatch.end()
            }

            // Render decals
            (it as? GDX3dRenderable)?.getDecal(camera, worldCamera, rendererCache)?.also {
                decalBatch.add(it)
            }
            // Flushing inside the loop puts this renderable's decals on screen before the next
            // renderable is drawn.
            decalBatch.flush()
        }
    }

    /**
     * Draws in four passes over the whole list (all models, then strokes, then sprites, then
     * decals), so a later model can never cover an earlier sprite. Each getter is called once per
     * pass for each renderable. Only this path enables depth testing itself.
     */
    private fun renderBatched(currentSceneState: SceneState, environment: Environment) {
        // Render models
        Gdx.gl.glEnable(GL20.GL_DEPTH_TEST)
        Gdx.gl.glDepthMask(true)

        val camera = cameraManager.camera
        val worldCamera = cameraManager.worldCamera

        val modelBatch = gdxRenders.modelBatch
        modelBatch.begin(cameraManager.worldCamera)
        currentSceneState.renderables.forEach {
            val modelInstance =
                (it as? GDX3dRenderable)?.getModel(camera, worldCamera, rendererCache)
            modelInstance?.apply {
                modelBatch.render(this, environment)
            }
        }
        modelBatch.end()

        // Render simple lines
        Gdx.gl.glEnable(GL20.GL_DEPTH_TEST)
        Gdx.gl.glDepthMask(true)
        currentSceneState.renderables.forEach {
            (it as? GDX3dRenderable)?.getRenderableStroke(camera, worldCamera, rendererCache)?.also {
                it.render(cameraManager.camera, cameraManager.worldCamera)
            }
        }

        // Render sprites
        val spriteBatch = gdxRenders.spriteBatch
        spriteBatch.begin()
        currentSceneState.renderables.forEach {
            (it as? GDX3dRenderable)?.getSprite(camera, worldCamera, rendererCache)?.also {
                // The same matrix is set for every sprite inside a single begin/end pair.
                spriteBatch.projectionMatrix = cameraManager.worldCamera.combined
                it.draw(spriteBatch)
            }
        }
        spriteBatch.end()

        // Render decals
        val decalBatch = gdxRenders.decalBatch
        currentSceneState.renderables.forEach {
            (it as? GDX3dRenderable)?.getDecal(cameraManager.camera, cameraManager.worldCamera, rendererCache)?.also {
                decalBatch.add(it)
            }
        }
        decalBatch.flush()
    }

    /**
     * Renders nothing while sceneState is null. With CameraController, only the world camera's
     * matrices are refreshed from its current position. With CameraState, both cameras are rebuilt
     * from a copy of the given state on every frame.
     */
    override fun renderFrame(delta: Float) {
        val currentSceneState = sceneState ?: return

        when (val control = cameraControlType) {
            is CameraControlType.CameraController -> {
                cameraManager.worldCamera.update()
            }
            is CameraControlType.CameraState -> {
                val cameraState = control.cameraState.copy()

                cameraManager.camera = Orthographic2DCamera(
                    viewportSize = pixelSize,
                    screenDensity = gdxRenders.graphics.density,
                    cameraState = cameraState
                )

                cameraManager.updateWorldCamera(cameraState)
            }
            null -> {
                return
            }
        }

        val gl = Gdx.gl
        gl.glClear(GL20.GL_COLOR_BUFFER_BIT or GL20.GL_DEPTH_BUFFER_BIT)
        // Uses the scene's background colour for the current interface style, falling back to
        // opaque white.
        gl.setBackgroundColor(
            currentSceneState.style.backgroundColor?.colorFor(style.interfaceStyle)
                ?: com.ixvetix.maprenderkit.styling.Color("#FFFFFFFF")
        )

        // Without an environment the models cannot be lit, so the whole frame is skipped after the
        // clear.
        val environment = gdxRenders.environment ?: run {
            RenderLog.e("GDX3dRenderer", "Missing environment! Skipping frame.")
            return
        }

        val camera = cameraManager.camera
        // Catches a zero-sized viewport, for example while pixelSize is still Size2D.zero, before
        // any drawing call uses it.
        if (camera.viewportSize.width <= 0 || camera.viewportSize.height <= 0) {
            RenderLog.d("GDX3dRenderer", "Invalid camera viewport size! Skipping frame.")
            return
        }

        drawRenderables(currentSceneState, environment)
        renderDebugHitTestModels()
    }

    /**
     * Each debug box stays visible for about 700 ms after the hit that created it. A box added at
     * time t is drawn until t + 700 and then disposed and removed on the first frame after that.
     */
    private fun renderDebugHitTestModels() {
        if (MapRenderKit.show3dHitTestModels) {
            val modelBatch = gdxRenders.modelBatch
            modelBatch.begin(cameraManager.worldCamera)

            val time = System.currentTimeMillis()
            val iterator = debug3dModels.listIterator()
            while (iterator.hasNext()) {
                val model = iterator.next()
                if (time - model.timestamp > 700) {
                    model.model.model.dispose()
                    iterator.remove()
                } else {
                    // Falls back to unlit rendering when no environment is present.
                    gdxRenders.environment?.let { env -> modelBatch.render(model.model, env) } ?: modelBatch.render(model.model)
                }
            }

            modelBatch.end()
        }
    }

    /**
     * Zero until resize runs; create() calls resize, so it is set before the first frame.
     */
    private var pixelSize = Size2D.zero

    /**
     * Turns screen coordinates into a pick ray from the world camera and tests it against every
     * GdxInteractable that has a hitBox. Results follow the scene's renderable order, not
     * distance, and each one carries the ray's entry point into the box. With no scene, the result
     * is empty.
     */
    fun hitTest(screenX: Float, screenY: Float): List<HitTestResult> {
        val ray = cameraManager.worldCamera.getPickRay(screenX, screenY)
        val results = mutableListOf<HitTestResult>()
        sceneState?.renderables?.forEach {
            (it as? GdxInteractable)?.hitBox?.let { hitBox ->
                val hitPoint = Vector3()
                if (Intersector.intersectRayBounds(ray, hitBox, hitPoint)) {
                    results.add(HitTestResult(hitPoint, it))
                    if (MapRenderKit.show3dHitTestModels) {
                        // One debug box is queued per hit, so repeated calls stack boxes until
                        // they expire.
                        debug3dModels.add(Debug3dModel(hitBox))
                    }
                }
            }
        }
        return results
    }
}
