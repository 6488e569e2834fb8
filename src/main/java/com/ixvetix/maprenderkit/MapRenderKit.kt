/*
 * Holds process-wide rendering switches in a companion object; all are plain mutable flags except
 * renderLogEnabled, which reads and writes RenderLog's flag instead of storing its own value.
 */
package com.ixvetix.maprenderkit

import com.ixvetix.maprenderkit.util.RenderLog

class MapRenderKit {
    companion object {
        fun loadShaders() {
        }

        var strictModeEnabled = false
        var renderLogEnabled: Boolean
            get() = RenderLog.renderLogEnabled
            set(value) {
                RenderLog.renderLogEnabled = value
            }
        var debugModeEnabled = false
        var forceOpaqueRenderables = false
        var useBatchedRendering = false
        var show3dHitTestModels = false
        var propagateConsumedInputActions = false
    }
}
