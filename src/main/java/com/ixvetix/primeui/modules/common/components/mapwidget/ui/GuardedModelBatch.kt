/*
 * Extends libGDX's ModelBatch and builds it with a StableRenderableSorter. Its end() rethrows
 * every GdxRuntimeException except the one that reports missing buffers. For that one it logs,
 * returns pooled renderables, clears the list and ends the render context if this batch owns it.
 * It also drops the camera, so that begin() will accept the next frame.
 */
package com.ixvetix.primeui.modules.common.components.mapwidget.ui

import com.badlogic.gdx.graphics.g3d.ModelBatch
import com.badlogic.gdx.utils.GdxRuntimeException
import com.ixvetix.primemodels.common.primelogger

internal class GuardedModelBatch : ModelBatch(StableRenderableSorter()) {
    @Synchronized
    override fun end() {
        try {
            super.end()
        } catch (e: GdxRuntimeException) {
            if (!e.isLateDisposedBufferFailure()) {
                throw e
            }

            // A render after the buffers were released: drop the pending renderables and reset state.
            primelogger?.d(
                "StableInteractive3dMapView",
                "ignored late model batch render ${e.javaClass.simpleName}: ${e.message}"
            )
            renderablesPool.flush()
            renderables.clear()
            // runCatching stops a second failure, raised while ending the context, from leaving
            // end().
            runCatching {
                if (ownsRenderContext()) {
                    context.end()
                }
            }
            camera = null
        }
    }
}
