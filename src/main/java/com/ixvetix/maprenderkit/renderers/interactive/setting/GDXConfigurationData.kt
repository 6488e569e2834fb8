/*
 * Holds two process-wide rendering flags, reached only through instance: show-FPS, default true,
 * and force-GLES20, default false. Double-checked locking on the volatile field makes concurrent
 * first reads create a single object. The setters themselves are unsynchronized.
 */
package com.ixvetix.maprenderkit.renderers.interactive.setting

class GDXConfigurationData private constructor() {
    private var showFPS = true
    private var forceGLES20 = false

    fun setFPSFlag(showFPS: Boolean) {
        this.showFPS = showFPS
    }

    fun setForceGLES20(forceGLES20: Boolean) {
        this.forceGLES20 = forceGLES20
    }

    fun showFPS() = showFPS

    fun forceGLES20() = forceGLES20

    companion object {
        @Volatile
        private var cachedInstance: GDXConfigurationData? = null
        val instance: GDXConfigurationData
            get() {
                return cachedInstance ?: synchronized(this) {
                    cachedInstance ?: GDXConfigurationData().also { cachedInstance = it }
                }
            }
    }


}
