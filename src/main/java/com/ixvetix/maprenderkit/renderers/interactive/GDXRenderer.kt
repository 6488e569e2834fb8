package com.ixvetix.maprenderkit.renderers.interactive

import android.content.Context
import com.badlogic.gdx.ApplicationListener
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.GL20
import com.ixvetix.maprenderkit.MapRenderKit
import com.ixvetix.maprenderkit.input.InputAction
import com.ixvetix.maprenderkit.renderables.Renderable
import com.ixvetix.maprenderkit.renderables.shaders.Shaders
import com.ixvetix.maprenderkit.renderers.interactive.GDXComponents.CameraManager
import com.ixvetix.maprenderkit.renderers.interactive.GDXComponents.GDXRenders
import com.ixvetix.maprenderkit.renderers.interactive.GDXComponents.Style
import com.ixvetix.maprenderkit.scene.SceneState
import com.ixvetix.maprenderkit.styling.Color
import com.ixvetix.maprenderkit.styling.InterfaceStyle
import com.ixvetix.maprenderkit.util.RenderLog
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicReference

abstract class GDXRenderer : ApplicationListener {
    protected var isCreated = false
    protected var isDisposed = false
    /**
     * True only when isCreated is set and dispose() has not run.
     */
    val isAlive get() = isCreated && !isDisposed

    /**
     * Hand-off from caller threads to the render thread. The render thread takes the value with
     * getAndSet(null), so only the latest write is loaded and earlier pending states are skipped.
     */
    private val _pendingSceneState = AtomicReference<SceneState?>(null)
    private var _sceneState: SceneState? = null
    val sceneState: SceneState?
        get() = _sceneState
    /**
     * A null value leaves the current scene as it is, because render() only loads a pending state
     * that is non-null.
     */
    fun setSceneState(value: SceneState?) {
        // Ensure renderable IDs are not duplicated in a given SceneState.
        if (MapRenderKit.strictModeEnabled) {
            // In strict mode, duplicate ids throw before anything is stored, so the pending state
            // stays unchanged. For example, ids [1, 2, 1] throw at the second 1.
            val usedKeys = mutableSetOf<Any>()
            value?.renderables?.forEach { renderable ->
                if (!usedKeys.add(renderable.id)) {
                    throw IllegalArgumentException("Duplicate renderable id ${renderable.id} used in scene.")
                }
            }
        }
        // Store pending SceneState to be loaded by render thread.
        _pendingSceneState.set(value)
    }

    protected var _inputHandlers: List<(inputAction: InputAction) -> Boolean> = CopyOnWriteArrayList()
    val inputHandlers: List<(inputAction: InputAction) -> Boolean>
        get() = _inputHandlers.toList()
    fun setInputHandlers(value: List<(inputAction: InputAction) -> Boolean>) {
        // Compares list contents. The same handlers in the same order skip the copy.
        if (_inputHandlers == value) return
        // Copied so that later changes to the caller's list do not affect the handlers in use.
        this._inputHandlers = CopyOnWriteArrayList(value)
    }

    var rendererCache: GdxRendererCache = GdxRendererCache()
    var context: Context? = null
    /**
     * Set by the fragment while onPause runs. render() draws nothing while it is true.
     */
    @Volatile
    var pauseOverride: Boolean = false

    var showFPS = false
    protected lateinit var cameraManager: CameraManager
    protected lateinit var style: Style
    protected lateinit var gdxRenders: GDXRenders

    protected fun GL20.setBackgroundColor(color: Color) {
        glClearColor(
                color.red.toFloat(),
                color.green.toFloat(),
                color.blue.toFloat(),
                color.alpha.toFloat())
    }

    /**
     * Draws the current FPS count on the HUD when FPS display is enabled.
     */
    protected fun updateFps() {
        if (!showFPS) return
        cameraManager.updateFpsCamera()
        gdxRenders.hudSpriteBatch.projectionMatrix = cameraManager.hudCamera!!.combined
        gdxRenders.hudSpriteBatch.begin()
        gdxRenders.font.draw(
                gdxRenders.hudSpriteBatch,
                " FPS=" + gdxRenders.graphics.framesPerSecond,
                0f,
                cameraManager.hudCamera!!.viewportHeight
        )
        gdxRenders.hudSpriteBatch.end()
    }

    /**
     * GDX render loop. Invoked on rendering frame update.
     */
    override fun render() {
        // Skips frames before creation, after disposal, and during the fragment's pause loop.
        if (!isAlive || pauseOverride) return

        // Caches are rebuilt only when a new scene is pending, not on every frame.
        if (_pendingSceneState.get() != null) {
            updateRendererCaches()
        }
        renderFrame(Gdx.graphics.deltaTime)
        updateFps()
    }

    /**
     * Implement to render a single frame of the renderer state.
     */
    abstract fun renderFrame(delta: Float)

    /**
     * Called on render thread.
     */
    protected open fun updateRendererCaches() {
        // Capture pending scene state for rendering to be consistent throughout the frame.
        _sceneState = _pendingSceneState.getAndSet(null)?.copy()

        // Asset & resource management is *much* easier here than in the createRenderable call,
        // But we pay the cost in time of additional allocations, although minimal,
        // and runs on every frame while there is pending change.
        val latestRenderables = GdxRendererCache()
        // Each renderable is either carried over from the old cache or created into the new one.
        sceneState?.renderables?.forEach { renderable ->
            createRenderable(
                    renderable = renderable,
                    interfaceStyle = style.interfaceStyle,
                    oldCache = rendererCache,
                    newCache = latestRenderables,
            )
        }

        // Purge must run before the swap. It drops from the old cache every key kept in the new
        // one and then frees the rest, so only resources that left the scene are disposed.
        rendererCache.purge(latestRenderables)
        rendererCache = latestRenderables
    }

    /**
     * Update properties of an existing style renderable,
     * or create and store it if it does not exist.
     *
     * Should not be used on it's own, utilize the `updateRendererCaches` method instead.
     */
    abstract fun createRenderable(
            renderable: Renderable<*>,
            interfaceStyle: InterfaceStyle,
            oldCache: GdxRendererCache,
            newCache: GdxRendererCache
    )

    /**
     * Called when the application resumes. This method is only relevant on the Android platform,
     * where there's also a native OpenGLES context that's lost on pause() (e.g. a incoming phone
     * call that displays your Activity).
     */
    override fun resume() {
        // This method intentionally left blank
    }

    /**
     * Called when the application is paused. This is when you should release major graphics
     * resources. Note that there is no guarantee that dispose will be invoked after a call to
     * pause.
     */
    override fun pause() {
        // This method intentionally left blank
    }

    /**
     * Synchronized, so that concurrent calls cannot free the same resources twice.
     */
    @Synchronized
    override fun dispose() {
        RenderLog.d(TAG, "GDX ApplicationListener dispose")
        // Also returns on a second call, because isDisposed makes isAlive false.
        if (!isAlive) {
            RenderLog.e(TAG, "GdxRender disposing before create, returning early")
            return
        }
        // Set first so that render() stops using resources that are about to be freed.
        isDisposed = true

        rendererCache.dispose()

        // Dispose renderers, batchers, and other cached references.
        gdxRenders.shapeRenderer.dispose()
        gdxRenders.spriteBatch.dispose()
        gdxRenders.modelBatch.dispose()
        gdxRenders.decalBatch.dispose()
        // The FPS batch and font exist only if setFpsObject ran (showFPS at create); unset, the
        // lateinit read throws, so only objects that were made are disposed.
        runCatching { gdxRenders.hudSpriteBatch }.getOrNull()?.dispose()
        runCatching { gdxRenders.font }.getOrNull()?.dispose()
        Shaders.disposeShaders()
    }

    companion object {
        private const val TAG = "GDXRenderer"
    }
}
