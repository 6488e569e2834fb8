/*
 * Base View that links scene and camera state to a Renderer. Assigning either state triggers
 * rerender, which subclasses implement. A configuration change that alters the detected interface
 * style does too.
 */
package com.ixvetix.maprenderkit.renderers.canvas

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View
import com.ixvetix.maprenderkit.camera.state.CameraState
import com.ixvetix.maprenderkit.scene.SceneState
import com.ixvetix.maprenderkit.styling.MapRenderUtils

/**
 * View class for Canvas based rendering.
 *
 * This class contains basic logic for [Canvas] based rendering and [Renderer] interop.
 */
abstract class MapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : View(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * Every assignment, even of the same value, triggers rerender, so setting both states
     * rerenders twice.
     */
    var sceneState: SceneState? = null
        set(value) {
            field = value
            rerender()
        }
    var cameraState: CameraState? = null
        set(value) {
            field = value
            rerender()
        }

    override fun onConfigurationChanged(newConfig: Configuration) {
        val interfaceStyle = MapRenderUtils.detectInterfaceStyle(newConfig)
        // Only a changed interface style causes a redraw; other configuration changes are ignored
        // here.
        if (renderer.interfaceStyle != interfaceStyle) {
            renderer.interfaceStyle = interfaceStyle
            rerender()
        }
    }

    abstract fun rerender()
    protected abstract val renderer: Renderer
}
