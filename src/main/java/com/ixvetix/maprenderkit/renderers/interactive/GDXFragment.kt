package com.ixvetix.maprenderkit.renderers.interactive

import android.app.ActivityManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration
import com.badlogic.gdx.backends.android.AndroidFragmentApplication
import com.ixvetix.maprenderkit.input.InputAction
import com.ixvetix.maprenderkit.renderers.interactive.setting.GDXConfigurationData
import com.ixvetix.maprenderkit.scene.SceneState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Abstract host fragment. Subclasses supply the renderer, and every setter here passes its value
 * on to that renderer.
 */
abstract class GDXFragment : AndroidFragmentApplication() {

    abstract fun getRenderer() : GDXRenderer

    fun setSceneLiveData(sceneState: SceneState) = getRenderer().setSceneState(sceneState)

    fun setInputHandlers(inputHandlers: List<(inputAction: InputAction) -> Boolean>) =
        getRenderer().setInputHandlers(inputHandlers)

    /**
     * Show or hide fps display.
     */
    @Suppress("unused")  // public API
    fun setShowFPS(show: Boolean) {
        getRenderer().showFPS = show
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The renderer gets its context before initializeForView hands it to libGDX.
        getRenderer().context = requireActivity()
        return initializeForView(getRenderer(), gdxConfig)
    }

    /**
     * Builds a new configuration on each read. It is read once, in onCreateView.
     */
    private val gdxConfig: AndroidApplicationConfiguration
        get() = AndroidApplicationConfiguration().apply {
            // Requests 2 samples per pixel for multisample anti-aliasing.
            numSamples = 2
            useAccelerometer = false
            disableAudio = true
            useGL30 = enableGL30()
            useImmersiveMode = false
        }

    /**
     * GLES 3.0 is used only if forceGLES20 is off and the device reports no version or a version
     * of at least 3.0. For example, "2.0" gives false whatever the flag is, while "3.2" gives
     * !forceGLES20.
     */
    private fun enableGL30(): Boolean {
        val activityManager = activity?.let { it.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager }
        val version = activityManager?.deviceConfigurationInfo?.glEsVersion
        val forceGLES20 = GDXConfigurationData.instance.forceGLES20()
        if (version != null && version.toDouble() < 3.0) {
            return false
        }

        return !forceGLES20
    }

    override fun onPause() {
        // There is a mismatch in LibGDX's AppliationListener#pause() and Activity lifecycle
        // onPause. Account for this multithreaded mis-timing it by making sure onDrawFrame is called
        // AFTER onPause has fully been called. I'm unsure of a reliable way to know when onPause
        // ends, so use of a while loop is the hacky workaround for now.
        // The loop runs in a coroutine on Dispatchers.Default so the main thread is not blocked.
        val waitingForRendererPause = AtomicBoolean(true)
        // With pauseOverride set, render() returns early. This loop keeps driving onDrawFrame
        // every 20 ms until super.onPause() has returned.
        CoroutineScope(Dispatchers.Default).launch {
            getRenderer().pauseOverride = true
            Thread.sleep(20)
            while (waitingForRendererPause.get()) {
                this@GDXFragment.graphics.onDrawFrame(null)
                Thread.sleep(20)
            }
            getRenderer().pauseOverride = false
        }
        super.onPause()
        // Cleared only after super.onPause() returns. This ends the loop, and the coroutine then
        // clears pauseOverride.
        waitingForRendererPause.set(false)
    }

    companion object {
        private const val TAG = "GDXFragment"

        /**
         * Loads the native library once, when the companion is initialised.
         */
        init {
            System.loadLibrary("maprenderkit")
        }
    }
}
