/*
 * Decides whether the native renderer may be used by combining two flags. One is whether the GPU
 * reports the external EGL image texture extension; the other is whether a caller has restricted
 * it through restrictNativeRenderer. setupOpenGLRenderer probes the extensions by attaching a 1x1
 * GLSurfaceView with an OpenGL ES 3 context to the given ViewGroup. When that surface is created
 * on the GL thread, the extension string is read and the view is then removed on the main thread.
 * Every change to either flag recomputes nativeRendererEnabled under a lock.
 */
package com.ixvetix.home.util

import android.app.ActivityManager
import android.content.Context
import android.opengl.GLSurfaceView
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import com.ixvetix.common.logging.Log
import com.ixvetix.core.AnalyticsSubsystem
import java.util.Locale
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

class RendererUtils {

    companion object {
        const val TAG = "RendererUtils"

        @Volatile
        var nativeRendererEnabled: Boolean = true
            private set

        /**
         * Starts true, so the native renderer is allowed until the probe reports otherwise.
         */
        @Volatile
        private var isExternalImageTextureSupported: Boolean = true

        /**
         * Setting this in either direction immediately recomputes nativeRendererEnabled.
         */
        @Volatile
        var restrictNativeRenderer: Boolean = false
            set(value) {
                field = value
                refreshRendererEnabled()
            }

        @JvmStatic
        fun setupOpenGLRenderer(viewGroup: ViewGroup) {
            OpenGLInfoReader().setupRenderer(viewGroup)
        }

        private fun setSupportedOpenGLExtensions(extensions: String?) {
            // The match is a case-insensitive substring search over the space-separated extension
            // list. A null string, from missing ES 3 support or a null GL handle, counts as
            // unsupported.
            isExternalImageTextureSupported =
                extensions?.lowercase(Locale.ROOT)
                    ?.contains("GL_OES_EGL_image_external_essl3".lowercase(Locale.ROOT)) ?: false
            if (!isExternalImageTextureSupported) {
                AnalyticsSubsystem.getInstance().trackEvent("Legacy Renderer forced by OpenGL")
            }
            refreshRendererEnabled()
        }

        /**
         * Synchronized because it is reached from the GL thread through the probe and from any
         * thread through the restrictNativeRenderer setter.
         */
        @Synchronized
        private fun refreshRendererEnabled() {
            if (isExternalImageTextureSupported && !restrictNativeRenderer) {
                nativeRendererEnabled = true
            } else {
                nativeRendererEnabled = false
                Log.getGlobalLogger().d(TAG, "Forcibly Disable Native Renderer")
            }
        }
    }

    /**
     * Used only as a one-shot probe; the surface-changed and draw callbacks do nothing.
     */
    private class OpenGLInfoReader(): GLSurfaceView.Renderer {

        var glSurfaceView: GLSurfaceView? = null

        fun setupRenderer(viewGroup: ViewGroup) {
            if (!isOpenGLES30Supported(viewGroup.context)) {
                // OpenGL ES 3.0 is not supported, treat as no OES external support
                setSupportedOpenGLExtensions(null)
                return
            }

            // Let's create GLView to get info about OpenGL extensions
            glSurfaceView = GLSurfaceView(viewGroup.context).also {
                it.setEGLContextClientVersion(3)
            }
            glSurfaceView?.setRenderer(this)
            // The parent's params are copied and then shrunk to 1x1, so the probe stays nearly
            // invisible while still getting a surface created.
            val layout = ViewGroup.LayoutParams(viewGroup.layoutParams)
            // keep the probe view at 1x1 pixels
            layout.height = 1
            layout.width = 1
            glSurfaceView?.layoutParams = layout
            viewGroup.addView(glSurfaceView)
        }

        // GLSurfaceView.Renderer callbacks

        override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
            // Runs on the GL thread once the EGL context exists, which is the first point at which
            // glGetString can return the extension list.
            setSupportedOpenGLExtensions(gl?.glGetString(GL10.GL_EXTENSIONS))

            // The view is only needed to read the extensions;
            // remove it from its parent later on the main thread.
            val handler = Handler(Looper.getMainLooper())
            // Views may only be removed on the main thread, so the cleanup is posted to the main
            // looper instead of running here.
            handler.post {
                val parentViewGroup = glSurfaceView?.parent as ViewGroup
                parentViewGroup.removeView(glSurfaceView)
                glSurfaceView = null
            }
        }

        override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) { /* no-op */ }
        override fun onDrawFrame(gl: GL10?) { /* no-op */ }

        // Helpers

        /** Checks whether the device supports OpenGL ES 3.0 or higher. */
        private fun isOpenGLES30Supported(context: Context): Boolean {
            try {
                val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
                val configurationInfo = activityManager?.deviceConfigurationInfo
                val reqGlEsVersion: Int? = configurationInfo?.reqGlEsVersion
                if (reqGlEsVersion != null) {
                    Log.getGlobalLogger().d(TAG, "OpenGL Version: $reqGlEsVersion")
                }
                // reqGlEsVersion keeps the major version in the upper 16 bits and the minor
                // version in the lower 16. So 0x30000 means 3.0: 0x30002 (3.2) passes and 0x20000
                // (2.0) fails.
                return reqGlEsVersion != null && reqGlEsVersion >= 0x30000
            } catch (e: Exception) {
                // Any failure while querying the configuration counts as no ES 3 support.
                return false
            }
        }
    }
}
