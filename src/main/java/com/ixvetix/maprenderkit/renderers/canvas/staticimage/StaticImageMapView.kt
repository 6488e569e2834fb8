package com.ixvetix.maprenderkit.renderers.canvas.staticimage

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import com.ixvetix.maprenderkit.datastructure.Size2D
import com.ixvetix.maprenderkit.renderers.canvas.MapView
import com.ixvetix.maprenderkit.styling.MapRenderUtils

/**
 * [MapView] implementation which outputs a static image.
 *
 * This View class does not use Android Canvas for rendering. Instead, it renders into an
 * in-memory Bitmap, which is then applied as the background of this View.
 */
class StaticImageMapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : MapView(context, attrs, defStyleAttr, defStyleRes) {
    override val renderer: StaticImageRenderer = StaticImageRenderer().apply {
        displayScale = MapRenderUtils.detectDisplayScale(context)
        interfaceStyle = MapRenderUtils.detectInterfaceStyle(context.resources.configuration)
    }

    /**
     * The bitmap is tied to the view size, so a size change needs a new bitmap.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        rerender()
    }

    override fun rerender() {
        // Before layout, width and height are 0, and Bitmap.createBitmap throws for non-positive
        // sizes. Rendering is skipped until then.
        if (width > 0 && height > 0) {
            renderer.sceneState = sceneState
            renderer.size = Size2D(width, height)
            renderer.cameraState = cameraState
            val bitmap = renderer.renderBitmap()
            // Any previous background is replaced on each rerender.
            background = BitmapDrawable(this.resources, bitmap)
        }
    }
}
