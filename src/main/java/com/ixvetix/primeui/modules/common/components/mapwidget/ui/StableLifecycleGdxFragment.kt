/*
 * Hosts a libGDX map renderer inside a fragment and replaces the stock pause handling. The GL
 * surface is paused, or fully destroyed when this fragment, a parent fragment or the activity is
 * going away. onPause drives the graphics pause itself, using reflection to reach hidden
 * AndroidGraphics members and to run Fragment.onPause without the libGDX override, while a
 * PauseDriver thread keeps calling onDrawFrame. Two volatile flags carry a deferred destroy from
 * onPause to whichever of onDestroyView or onDestroy runs first, and onResume clears them. The
 * renderer is wrapped so that render and dispose cannot overlap across those threads.
 */
package com.ixvetix.primeui.modules.common.components.mapwidget.ui

import android.app.ActivityManager
import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.badlogic.gdx.ApplicationListener
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration
import com.badlogic.gdx.backends.android.AndroidFragmentApplication
import com.badlogic.gdx.backends.android.AndroidGraphics
import com.badlogic.gdx.backends.android.surfaceview.GLTextureView
import com.ixvetix.maprenderkit.input.InputAction
import com.ixvetix.maprenderkit.renderers.interactive.GDXRenderer
import com.ixvetix.maprenderkit.renderers.interactive.setting.GDXConfigurationData
import com.ixvetix.maprenderkit.scene.SceneState
import com.ixvetix.primemodels.common.primelogger
import java.lang.invoke.MethodHandle
import java.lang.invoke.MethodHandles
import java.lang.invoke.MethodType
import java.lang.reflect.Field
import java.lang.reflect.Method

abstract class StableLifecycleGdxFragment: AndroidFragmentApplication() {

    /**
     * Set in onPause when graphics were only paused, so a removal noticed later in onDestroyView
     * or onDestroy still destroys them; cleared by destroyGraphics and onResume.
     */
    @Volatile
    private var needsDestroyAfterPause = false

    /**
     * True once destroyGraphics has run for the current pause, so the second of onDestroyView and
     * onDestroy does not destroy again.
     */
    @Volatile
    private var destroyHandledForCurrentPause = false

    /**
     * Called by every delegating setter and lifecycle step, and the render listener wraps the
     * instance returned at view creation, so implementations should return the same renderer each
     * time.
     */
    protected abstract fun getRenderer(): GDXRenderer

    fun setInputHandlers(inputHandlers: List<(InputAction) -> Boolean>) {
        getRenderer().setInputHandlers(inputHandlers)
    }

    fun setSceneLiveData(sceneState: SceneState?) {
        getRenderer().setSceneState(sceneState)
    }

    fun setShowFPS(show: Boolean) {
        getRenderer().showFPS = show
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base view is discarded; the renderer gets the activity as its context before
        // initializeForView builds the view that becomes this fragment's view, which the pause and
        // resume paths later test for GLTextureView.
        super.onCreateView(inflater, container, savedInstanceState)
        getRenderer().context = requireActivity()
        return initializeForView(RenderDisposeSerializingListener(getRenderer()), getGdxConfig())
    }

    override fun onPause() {
        val localGraphics = graphics
        val localInput = input
        // Without graphics or input there is nothing to pause, so only the fragment-level pause
        // runs.
        if (localGraphics == null || localInput == null) {
            invokeFragmentOnPause()
            return
        }

        // Chooses between a light pause and a full destroy: removal of this fragment or any
        // ancestor, or a finishing activity, means the GL resources are not coming back. Example:
        // backgrounding the app leaves all three false, so needsDestroyAfterPause becomes true and
        // destruction waits for a later teardown callback.
        val isTearingDown = isRemoving || isAnyParentFragmentRemoving() || isActivityFinishing()
        needsDestroyAfterPause = !isTearingDown
        destroyHandledForCurrentPause = false

        // Started before the hidden pause call so frames keep being drawn off the main thread
        // while pause and, on teardown, destroy run.
        val pauseDriver = PauseDriver(localGraphics, getRenderer())
        pauseDriver.start()

        val previousContinuousRendering = localGraphics.isContinuousRendering
        val previousEnforceContinuousRendering = getEnforceContinuousRendering()
        try {
            // Force continuous rendering while pausing, then restore the previous mode.
            setEnforceContinuousRendering(true)
            localGraphics.setContinuousRendering(true)
            // Calls AndroidGraphics.pause through reflection; if that method was not found, this
            // does nothing.
            invokeHiddenMethod(PAUSE_METHOD, localGraphics)
            localInput.onPause()
            if (isTearingDown) {
                destroyGraphics(localGraphics)
            } else {
                // A GLTextureView is asked to pause without blocking this thread; any other view
                // goes through the graphics object's own surface pause.
                when (val glSurfaceView = view) {
                    is GLTextureView -> glSurfaceView.requestPauseNonBlocking()
                    else -> localGraphics.onPauseGLSurfaceView()
                }
            }
            setEnforceContinuousRendering(previousEnforceContinuousRendering)
            localGraphics.setContinuousRendering(previousContinuousRendering)
        } finally {
            // Keep calling Fragment.onPause even if GDX pause throws.
            try {
                invokeFragmentOnPause()
            } finally {
                // Runs last so frame driving continues through Fragment.onPause; on teardown the
                // renderer's pause override stays on.
                pauseDriver.stop(keepPaused = isTearingDown)
            }
        }
    }

    override fun onResume() {
        // A resume means the earlier pause was not a teardown, so any pending deferred destroy is
        // dropped.
        needsDestroyAfterPause = false
        destroyHandledForCurrentPause = false
        logResumeEvent("fragment_onResume")
        super.onResume()
        // Kick a frame for the same view instance after resume.
        kickstartSurfaceOnResume()
    }

    override fun onDestroyView() {
        // Whichever of onDestroyView and onDestroy first sees teardown performs the deferred
        // destroy; the flags make the other call do nothing.
        destroyGraphicsIfRemovalCompleted()
        super.onDestroyView()
    }

    override fun onDestroy() {
        destroyGraphicsIfRemovalCompleted()
        super.onDestroy()
    }

    private fun getGdxConfig(): AndroidApplicationConfiguration {
        // Two multisample samples; accelerometer, audio and immersive mode are off, and GL ES 3.0
        // is requested only when enableGL30 allows it.
        return AndroidApplicationConfiguration().apply {
            numSamples = 2
            useAccelerometer = false
            disableAudio = true
            useGL30 = enableGL30()
            useImmersiveMode = false
        }
    }

    private fun enableGL30(): Boolean {
        val activityManager =
            activity?.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        val openGLESVersion = activityManager
            ?.deviceConfigurationInfo
            ?.glEsVersion
        val forceOpenGLES2 =
            GDXConfigurationData.instance.forceGLES20()
        // An unknown version counts as capable. Example: glEsVersion "3.2" parses to 3.2, which is
        // not below 3.0, so GL30 is used unless forceGLES20 is set; "2.0" gives false.
        return !(openGLESVersion != null && openGLESVersion.toDouble() < 3.0) && !forceOpenGLES2
    }

    /**
     * Walks up the nested-fragment chain, since removing an ancestor tears this view down even
     * when this fragment's own isRemoving need not be set.
     */
    private fun isAnyParentFragmentRemoving(): Boolean {
        var currentParent = parentFragment
        while (currentParent != null) {
            if (currentParent.isRemoving) return true
            currentParent = currentParent.parentFragment
        }
        return false
    }

    private fun isActivityFinishing(): Boolean {
        return activity?.isFinishing == true
    }

    private fun destroyGraphicsIfRemovalCompleted() {
        // Acts only when a light pause left work pending, no destroy has run since, and teardown
        // is now under way; it drives frames as onPause does and leaves the renderer paused.
        if (!needsDestroyAfterPause || destroyHandledForCurrentPause || !isTearingDown()) return
        val localGraphics = graphics ?: return
        val pauseDriver = PauseDriver(localGraphics, getRenderer())
        pauseDriver.start()
        try {
            destroyGraphics(localGraphics)
        } finally {
            pauseDriver.stop(keepPaused = true)
        }
    }

    /**
     * Pauses the surface, clears the managed caches, invokes the hidden AndroidGraphics.destroy,
     * then records that this pause's destroy is done.
     */
    private fun destroyGraphics(localGraphics: AndroidGraphics) {
        when (val glSurfaceView = view) {
            is GLTextureView -> glSurfaceView.requestPauseNonBlocking()
            else -> localGraphics.onPauseGLSurfaceView()
        }
        localGraphics.clearManagedCaches()
        invokeHiddenMethod(DESTROY_METHOD, localGraphics)
        needsDestroyAfterPause = false
        destroyHandledForCurrentPause = true
    }

    private fun isTearingDown(): Boolean {
        return isRemoving || isAnyParentFragmentRemoving() || isActivityFinishing()
    }

    /**
     * Single-use helper: a Thread can be started only once, so each pause or deferred destroy
     * builds a new driver.
     */
    private class PauseDriver(
        private val graphics: AndroidGraphics,
        private val renderer: GDXRenderer
    ) {
        @Volatile
        private var keepDriving = true

        private val worker = Thread(::driveFrames, "StableGdxPauseDriver")

        fun start() {
            renderer.pauseOverride = true
            worker.start()
        }

        /**
         * Does not join the worker, which exits at its next flag check, so at most one more
         * onDrawFrame may run after this returns.
         */
        fun stop(keepPaused: Boolean) {
            keepDriving = false
            renderer.pauseOverride = keepPaused
        }

        private fun driveFrames() {
            // Waits one frame delay before the first draw, then draws every 20 ms until stopped.
            SystemClock.sleep(FRAME_DELAY_MS)
            while (keepDriving) {
                graphics.onDrawFrame(null)
                SystemClock.sleep(FRAME_DELAY_MS)
            }
        }

        companion object {
            private const val FRAME_DELAY_MS = 20L
        }
    }

    /**
     * Posting runs the request after the view's pending messages; the check inside skips it if the
     * fragment was detached or its view was replaced in the meantime.
     */
    private fun kickstartSurfaceOnResume() {
        val glSurfaceView = view as? GLTextureView ?: return
        logResumeEvent("kickstart_post_scheduled", glSurfaceView)
        glSurfaceView.post {
            logResumeEvent("kickstart_post_running", glSurfaceView)
            if (!isAdded || view !== glSurfaceView) {
                logResumeEvent("kickstart_post_skipped", glSurfaceView)
                return@post
            }
            glSurfaceView.requestLayout()
            glSurfaceView.requestRender()
            logResumeEvent("kickstart_post_requested", glSurfaceView)
        }
    }

    private fun logResumeEvent(
        event: String,
        glSurfaceView: GLTextureView? = view as? GLTextureView
    ) {
        // Logs at error level only when primelogger is set; identity hashes tell fragment and view
        // instances apart across recreation, and null stands for a missing view.
        primelogger?.e(
            "StableGdxFragment",
            buildString {
                append("fragment_event=")
                append(event)
                append(" fragmentHash=")
                append(System.identityHashCode(this@StableLifecycleGdxFragment))
                append(" viewHash=")
                append(view?.let(System::identityHashCode))
                append(" isAdded=")
                append(isAdded)
                append(" glAttached=")
                append(glSurfaceView?.isAttachedToWindow)
                append(" gl=")
                append(glSurfaceView?.width)
                append('x')
                append(glSurfaceView?.height)
            }
        )
    }

    /**
     * Tries three ways in order: Fragment.onPause through a special method handle, which skips the
     * AndroidFragmentApplication override; setting the fragment's mCalled flag; and finally
     * super.onPause.
     */
    private fun invokeFragmentOnPause() {
        try {
            val handle = FRAGMENT_ON_PAUSE
            handle?.bindTo(this)?.invokeWithArguments()
            // A null handle falls through to the fallbacks instead of returning.
            if (handle != null) return
        } catch (_: Throwable) {
            // Fall through to the field fallback.
        }

        // Setting mCalled lets the fragment's super-call check pass without running
        // Fragment.onPause at all.
        if (markFragmentOnPauseCalled(this)) return
        super.onPause()
    }

    private class RenderDisposeSerializingListener(
        private val delegate: ApplicationListener
    ) : ApplicationListener {

        /**
         * One lock for render and dispose; render can be reached from both the GL thread and a
         * PauseDriver worker, so the lock also keeps those render calls from overlapping each
         * other.
         */
        private val renderDisposeLock = Any()

        override fun create() = delegate.create()
        override fun resize(width: Int, height: Int) = delegate.resize(width, height)
        override fun pause() = delegate.pause()
        override fun resume() = delegate.resume()

        override fun render() {
            // Serialize render and dispose so they never overlap.
            synchronized(renderDisposeLock) {
                delegate.render()
            }
        }

        override fun dispose() {
            synchronized(renderDisposeLock) {
                delegate.dispose()
            }
        }
    }

    /**
     * Each member is resolved once when the companion is initialized; a failed lookup leaves null,
     * and the helpers that use it then do nothing or report failure.
     */
    private companion object {
        private val PAUSE_METHOD: Method? = try {
            AndroidGraphics::class.java.getDeclaredMethod("pause").apply {
                isAccessible = true
            }
        } catch (_: ReflectiveOperationException) {
            null
        }

        private val DESTROY_METHOD: Method? = try {
            AndroidGraphics::class.java.getDeclaredMethod("destroy").apply {
                isAccessible = true
            }
        } catch (_: ReflectiveOperationException) {
            null
        }

        private val ENFORCE_CONTINUOUS_RENDERING_FIELD: Field? = try {
            AndroidGraphics::class.java.getDeclaredField("enforceContinuousRendering").apply {
                isAccessible = true
            }
        } catch (_: ReflectiveOperationException) {
            null
        }

        private val FRAGMENT_ON_PAUSE: MethodHandle? = resolveFragmentOnPauseHandle()

        private val FRAGMENT_CALLED_FIELD: Field? = resolveFragmentCalledField()

        /**
         * Runs after the lookups above, in declaration order, the first time the companion is
         * used.
         */
        init {
            System.loadLibrary("maprenderkit")
        }

        private fun resolveFragmentOnPauseHandle(): MethodHandle? {
            return resolveFragmentOnPauseHandleWithPrivateLookup()
        }

        private fun resolveFragmentOnPauseHandleWithPrivateLookup(): MethodHandle? {
            // privateLookupIn is looked up reflectively so a runtime without it yields null
            // instead of failing; findSpecial with AndroidFragmentApplication as the caller binds
            // Fragment.onPause non-virtually, so neither this class's override nor the libGDX one
            // runs.
            return try {
                val privateLookup = MethodHandles::class.java
                    .getMethod(
                        "privateLookupIn",
                        Class::class.java,
                        MethodHandles.Lookup::class.java
                    )
                    .invoke(
                        null,
                        AndroidFragmentApplication::class.java,
                        MethodHandles.lookup()
                    ) as MethodHandles.Lookup
                privateLookup.findSpecial(
                    Fragment::class.java,
                    "onPause",
                    MethodType.methodType(Void.TYPE),
                    AndroidFragmentApplication::class.java
                )
            } catch (_: Throwable) {
                null
            }
        }

        private fun resolveFragmentCalledField(): Field? {
            return try {
                Fragment::class.java.getDeclaredField("mCalled").apply {
                    isAccessible = true
                }
            } catch (_: ReflectiveOperationException) {
                null
            }
        }

        private fun markFragmentOnPauseCalled(fragment: Fragment): Boolean {
            // Returns true only when the field exists and the write succeeded.
            return try {
                FRAGMENT_CALLED_FIELD?.setBoolean(fragment, true)
                FRAGMENT_CALLED_FIELD != null
            } catch (_: Throwable) {
                false
            }
        }

        private fun invokeHiddenMethod(method: Method?, graphics: AndroidGraphics) {
            // ReflectiveOperationException also covers InvocationTargetException, so exceptions
            // thrown inside pause or destroy are swallowed as well.
            try {
                method?.invoke(graphics)
            } catch (_: ReflectiveOperationException) {
                // Keep pause/destroy resilient even if internals differ.
            }
        }

        private fun getEnforceContinuousRendering(): Boolean {
            return try {
                // Reads the field as static by passing null as the instance; a missing field reads
                // as false.
                ENFORCE_CONTINUOUS_RENDERING_FIELD?.getBoolean(null) == true
            } catch (_: IllegalAccessException) {
                false
            }
        }

        private fun setEnforceContinuousRendering(value: Boolean) {
            try {
                ENFORCE_CONTINUOUS_RENDERING_FIELD?.setBoolean(null, value)
            } catch (_: IllegalAccessException) {
                // Keep pause/resume resilient if internals change.
            }
        }
    }
}
