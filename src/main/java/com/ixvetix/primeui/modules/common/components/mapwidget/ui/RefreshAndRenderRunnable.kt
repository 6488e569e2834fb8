/*
 * Wraps one refreshAndRender3dMap call for a given fragment and texture view in a Runnable, so the
 * call can be posted to a view's message queue.
 */
package com.ixvetix.primeui.modules.common.components.mapwidget.ui

import com.badlogic.gdx.backends.android.surfaceview.GLTextureView

internal class RefreshAndRenderRunnable(
    private val gdxFragment: StableInteractive3dFragment,
    private val glSurfaceView: GLTextureView,
    private val refresh: () -> Unit,
) : Runnable {
    override fun run() {
        refreshAndRender3dMap(gdxFragment, glSurfaceView, refresh)
    }
}
