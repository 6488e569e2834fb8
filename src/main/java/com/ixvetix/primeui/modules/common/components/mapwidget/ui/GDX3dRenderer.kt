/*
 * Draws a scene's 3D renderables with libGDX each frame and finds the ones under a screen point.
 * create() runs once and builds the batches, the lighting environment, the camera manager and the
 * gesture input. It also picks either the ordered or the batched draw path. Each renderFrame()
 * sets the camera from the current control type, clears the screen, runs the chosen draw path and
 * then draws any pending hit-test debug boxes. hitTest() casts a pick ray from the world camera
 * against interactable hit boxes, and can queue those boxes as short-lived debug models.
 */
package com.ixvetix.primeui.modules.common.components.mapwidget.ui

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.graphics.g3d.Environment
import com.badlogic.gdx.graphics.g3d.ModelBatch
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute
import com.badlogic.gdx.graphics.g3d.decals.CameraGroupStrategy
import com.badlogic.gdx.graphics.g3d.decals.DecalBatch
import com.badlogic.gdx.graphics.g3d.environment.DirectionalLight
import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.badlogic.gdx.graphics.glutils.ShapeRenderer
import com.badlogic.gdx.input.GestureDetector
import com.badlogic.gdx.math.Intersector
import com.badlogic.gdx.math.Vector3
import com.ixvetix.maprenderkit.MapRenderKit
import com.ixvetix.maprenderkit.camera.Orthographic2DCamera
import com.ixvetix.maprenderkit.camera.Orthographic3DCamera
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
import com.ixvetix.maprenderkit.scene.SceneState
import com.ixvetix.maprenderkit.styling.InterfaceStyle
import com.ixvetix.maprenderkit.util.RenderLog

/**
 * When cameraControlType is null, renderFrame returns before clearing or drawing, so nothing
 * appears until a control type is set.
 */
class GDX3dRenderer(
    sceneState: SceneState? = null,
    var cameraControlType: CameraControlType? = null,
    var cameraDataProvider: OrthographicCamera3dDataProvider? = null
) : GDXRenderer() {

    private val debug3dModels = mutableListOf<Debug3dModel>()
    private lateinit var inputMapper: RawInputMapper
    private lateinit var screenCamera: Orthographic3DCamera
    /**
     * Set only by resize, and used as the pixel size of every Orthographic2DCamera built here.
     */
    private var pixelSize: Size2D = Size2D.zero
    /**
     * Starts as renderOrdered from init and is switched to renderBatched only inside create, so
     * changing MapRenderKit.useBatchedRendering after creation has no effect.
     */
    private var drawRenderables: (SceneState, Environment) -> Unit

    init {
        setSceneState(sceneState)
        drawRenderables = ::renderOrdered
    }

    override fun create() {
        // A disposed renderer returns here without setting isCreated.
        if (isDisposed) {
            RenderLog.e("GDX3dRenderer", "Trying to create renderer after it has been disposed!")
            return
        }

        if (MapRenderKit.useBatchedRendering) {
            drawRenderables = ::renderBatched
        }

        // Throws if context is null, so the context must be set before create runs.
        style = GDXComponents.Style(context!!)

        inputMapper = RawInputMapper(Gdx.graphics.density)
        // Replaces whatever input processor was active, so gestures now go only to this renderer's
        // RawInputMapper.
        Gdx.input.inputProcessor = GestureDetector(inputMapper)
        Gdx.graphics.isContinuousRendering = true

        val spriteBatch = SpriteBatch()
        val shapeRenderer = ShapeRenderer()
        val modelBatch = ModelBatch()

        Gdx.gl.glEnable(GL20.GL_BLEND)
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA)
        // Called before any camera exists, because resize here only records pixelSize.
        resize(Gdx.graphics.width, Gdx.graphics.height)

        val screenSize = Size2D(Gdx.graphics.width.toFloat(), Gdx.graphics.height.toFloat())

        // Shaders are loaded before the camera manager and batches that later draws depend on.
        Shaders.loadShaders(Gdx.graphics.isGL30Available)

        cameraManager = GDXComponents.CameraManager.createCameraManager(Gdx.graphics)

        screenCamera = Orthographic3DCamera(cameraManager.worldCamera, screenSize, Gdx.graphics.density)

        // The decal group strategy is bound to the world camera that exists now.
        val groupStrategy = CameraGroupStrategy(cameraManager.worldCamera)
        val decalBatch = DecalBatch(groupStrategy)

        gdxRenders = GDXComponents.GDXRenders(
            spriteBatch = spriteBatch,
            shapeRenderer = shapeRenderer,
            modelBatch = modelBatch,
            decalBatch = decalBatch,
            graphics = Gdx.graphics,
            environment = createEnvironment()
        )

        if (showFPS) {
            gdxRenders.setFpsObject()
        }

        // Runs only after the screen camera and gdxRenders exist, so the provider can use both.
        cameraDataProvider?.configure(screenCamera, this)

        // Set last, so it stays false if any earlier step returns or throws.
        isCreated = true
    }

    override fun updateRendererCaches() {
        super.updateRendererCaches()

        // When not alive, returns early and keeps the previous environment, so style lighting
        // changes are not applied.
        if (!isAlive) { return }
        gdxRenders.environment = createEnvironment()
    }

    override fun createRenderable(
        renderable: Renderable<*>,
        interfaceStyle: InterfaceStyle,
        oldCache: GdxRendererCache,
        newCache: GdxRendererCache
    ) {
        // Only GDX3dRenderable gets GDX resources built; any other renderable type is silently
        // skipped.
        when (renderable) {
            is GDX3dRenderable -> renderable.createGdx3d(style.interfaceStyle, rendererCache, newCache)
            else -> {
            }
        }
    }

    /**
     * Falls back to 0.7 ambient and 0.4 directional intensity when there is no scene state or
     * style. For example, 0.7 gives an ambient grey of (0.7, 0.7, 0.7, 1).
     */
    private fun createEnvironment(): Environment {
        val ambientIntensity = sceneState?.style?.ambientLightIntensity ?: 0.7f
        val skyIntensity = sceneState?.style?.skyLightIntensity ?: 0.4f
        val environment = Environment()

        environment.set(ColorAttribute.createAmbientLight(ambientIntensity, ambientIntensity, ambientIntensity, 1f))
        // The light direction is mostly along negative z, with a small x and y tilt. The sky
        // intensity sets only its grey level, not its direction.
        environment.add(
            DirectionalLight().set(Color(skyIntensity, skyIntensity, skyIntensity, 1f), Vector3(0.199f, 0.179f, -0.964f))
        )
        return environment
    }

    override fun resize(width: Int, height: Int) {
        pixelSize = Size2D(width.toFloat(), height.toFloat())
    }

    /**
     * Repeats the CameraState branch of renderFrame so the camera can be set outside a frame. It
     * must run after create, because it reads gdxRenders and cameraManager.
     */
    fun updateCamera(cameraState: CameraState) {
        val state = cameraState.copy()

        val camera = Orthographic2DCamera(pixelSize, gdxRenders.graphics.density, state)
        cameraManager.camera = camera
        cameraManager.updateWorldCamera(state)
    }

    override fun renderFrame(delta: Float) {
        val currentSceneState = sceneState ?: return

        // A CameraState control type rebuilds the 2D camera every frame. A controller only
        // refreshes the world camera's matrices. Null skips the frame before the clear.
        when (val controlType = cameraControlType) {
            is CameraControlType.CameraState -> {
                val state = controlType.cameraState.copy()
                val camera = Orthographic2DCamera(pixelSize, gdxRenders.graphics.density, state)
                cameraManager.camera = camera
                cameraManager.updateWorldCamera(state)
            }
            is CameraControlType.CameraController -> {
                cameraManager.worldCamera.update()
            }
            null -> return
        }

        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT or GL20.GL_DEPTH_BUFFER_BIT)

        val backgroundColor = currentSceneState.style.backgroundColor
        // With no background color in the style, the frame is cleared to opaque white.
        val newColor = backgroundColor?.colorFor(style.interfaceStyle)
            ?: com.ixvetix.maprenderkit.styling.Color("#FFFFFFFF")

        Gdx.gl.setBackgroundColor(newColor)

        val environment = gdxRenders.environment
        // This check comes after the clear, so a missing environment leaves a blank frame and also
        // skips the debug models.
        if (environment == null) {
            RenderLog.e("GDX3dRenderer", "Missing environment! Skipping frame.")
            return
        }

        // A zero or negative viewport would give degenerate projections, so the frame is dropped
        // after the clear.
        if (cameraManager.camera.viewportSize.width <= 0 ||
            cameraManager.camera.viewportSize.height <= 0) {
            RenderLog.d("GDX3dRenderer", "Invalid camera viewport size! Skipping frame.")
            return
        }

        // A failing draw is only logged. The debug hit-test models below are still drawn.
        try {
            this.drawRenderables(currentSceneState, environment)
        } catch (e: Exception) {
            RenderLog.d("GDX3dRenderer", "Cannot render: ${e.message}")
        }

        renderDebugHitTestModels()
    }

    /**
     * Renders the scene in the same order as they were added to the scene.
     */
    internal fun renderOrdered(currentSceneState: SceneState, environment: Environment) {
        val modelBatch = gdxRenders.modelBatch
        val spriteBatch = gdxRenders.spriteBatch
        val decalBatch = gdxRenders.decalBatch

        val cam = cameraManager.camera
        val worldCam = cameraManager.worldCamera

        // Every layer of one renderable is drawn before the next renderable starts, so later
        // entries paint over earlier ones. Each model and each sprite costs its own begin/end
        // pair.
        for (renderable in currentSceneState.renderables) {
            if (renderable is GDX3dRenderable) {
                val model = renderable.getModel(cam, worldCam, rendererCache)
                if (model != null) {
                    modelBatch.begin(worldCam)
                    modelBatch.render(model, environment)
                    modelBatch.end()
                }
            }

            if (renderable is GDX3dRenderable) {
                renderable.getRenderableStroke(cam, worldCam, rendererCache)
                    ?.render(cam, worldCam)
            }

            if (renderable is GDX3dRenderable) {
                val sprite = renderable.getSprite(cam, worldCam, rendererCache)
                if (sprite != null) {
                    spriteBatch.begin()
                    spriteBatch.projectionMatrix = worldCam.combined
                    sprite.draw(spriteBatch)
                    spriteBatch.end()
                }
            }

            if (renderable is GDX3dRenderable) {
                val decal = renderable.getDecal(cam, worldCam, rendererCache)
                if (decal != null) {
                    decalBatch.add(decal)
                }
            }
            // Flushing inside the loop keeps each renderable's decals drawn in its turn instead of
            // all at the end.
            decalBatch.flush()
        }
    }

    /**
* Renders the scene in batches. This way the results a little bit different, because not
* all renderables are rendered in the given order.
*/
    internal fun renderBatched(currentSceneState: SceneState, environment: Environment) {
        // Depth testing lets the models hide one another by depth rather than by list order.
        Gdx.gl.glEnable(GL20.GL_DEPTH_TEST)
        Gdx.gl.glDepthMask(true)

        val camera = cameraManager.camera
        val worldCamera = cameraManager.worldCamera

        val modelBatch = gdxRenders.modelBatch
        // All models share one begin/end pair, so they are drawn together before any stroke,
        // sprite or decal.
        modelBatch.begin(cameraManager.worldCamera)
        for (renderable in currentSceneState.renderables) {
            if (renderable is GDX3dRenderable) {
                val model = renderable.getModel(camera, worldCamera, rendererCache)
                if (model != null) {
                    modelBatch.render(model, environment)
                }
            }
        }
        modelBatch.end()

        Gdx.gl.glEnable(GL20.GL_DEPTH_TEST)
        Gdx.gl.glDepthMask(true)

        for (renderable in currentSceneState.renderables) {
            if (renderable is GDX3dRenderable) {
                renderable.getRenderableStroke(camera, worldCamera, rendererCache)
                    ?.render(cameraManager.camera, cameraManager.worldCamera)
            }
        }

        // Render SpriteBatches
        val spriteBatch = gdxRenders.spriteBatch
        spriteBatch.begin()

        // All sprites go into one batch after every model and stroke. A sprite from an early
        // renderable can therefore cover a model from a later one.
        for (renderable in currentSceneState.renderables) {
            if (renderable is GDX3dRenderable) {
                val sprite = renderable.getSprite(camera, worldCamera, rendererCache)
                if (sprite != null) {
                    spriteBatch.projectionMatrix = cameraManager.worldCamera.combined
                    sprite.draw(spriteBatch)
                }
            }
        }
        spriteBatch.end()

        // Render DecalBatches
        val decalBatch = gdxRenders.decalBatch

        // Decals are collected from all renderables and flushed once, after everything else.
        for (renderable in currentSceneState.renderables) {
            if (renderable is GDX3dRenderable) {
                val decal = renderable.getDecal(cameraManager.camera, cameraManager.worldCamera, rendererCache)
                if (decal != null) {
                    decalBatch.add(decal)
                }
            }
        }
        decalBatch.flush()
    }


    private fun renderDebugHitTestModels() {
        if (MapRenderKit.show3dHitTestModels) {
            val modelBatch = gdxRenders.modelBatch
            modelBatch.begin(cameraManager.worldCamera)
            val current = System.currentTimeMillis()
            val iterator = debug3dModels.iterator()
            while (iterator.hasNext()) {
                val it = iterator.next()
                // An entry is disposed and removed once the current time is more than 700 past its
                // timestamp. The iterator's remove allows deletion during the loop.
                if (current - it.timestamp > 700) {
                    it.model.model.dispose()
                    iterator.remove()
                } else {
                    val env = gdxRenders.environment
                    // Without an environment, the debug model is rendered with no lighting
                    // attributes.
                    if (env != null) {
                        modelBatch.render(it.model, env)
                    } else {
                        modelBatch.render(it.model)
                    }
                }
            }

            modelBatch.end()
        }
    }

    /**
* Perform a hit test at the given [screenX] and [screenY] coordinates and return a list of renderables
* with their intersection results.
*/
    fun hitTest(screenX: Float, screenY: Float): List<HitTestResult> {
        // The ray comes from the world camera, so it matches what the model batch drew with.
        val pickRay = cameraManager.worldCamera.getPickRay(screenX, screenY)
        val results = mutableListOf<HitTestResult>()

        // With no scene state, the result is an empty list.
        val renderables = sceneState?.renderables
        if (renderables != null) {
            for (renderable in renderables) {
                if (renderable is GdxInteractable) {
                    val hitBox = renderable.hitBox
                    if (hitBox != null) {
                        // A new vector is made for each candidate because it is stored in the
                        // result.
                        val intersectionPoint = Vector3()
                        if (Intersector.intersectRayBounds(pickRay, hitBox, intersectionPoint)) {
                            // Results follow scene order, not distance along the ray. Every
                            // intersected box is returned, not just the nearest.
                            results.add(HitTestResult(intersectionPoint, renderable))

                            if (MapRenderKit.show3dHitTestModels) {
                                // Only boxes that were hit are queued, and
                                // renderDebugHitTestModels drops them again after their time runs
                                // out.
                                debug3dModels.add(Debug3dModel(hitBox))
                            }
                        }
                    }
                }
            }
        }

        return results
    }
}
