/*
 * Shows a battery image chosen by the drawable resource id in frame, inside a horizontal
 * LinearLayout. At the first global layout the view nests an ImageView in a FrameLayout, adds that
 * as its only child and runs the sync runnable once. After that, each invalidate() posts the same
 * runnable, which reloads the drawable and content description and requests layout. Callers
 * therefore set frame and accessibilityHint, then call invalidate().
 */
package com.ixvetix.common.ui.view

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat

class BatteryStatusView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var isCharging = false
    var batteryLevel = 0f
    /**
     * Values of 0 or less, including the default -1, are skipped by updateBatteryFrame, so the
     * current image stays.
     */
    var frame: Int = -1
    /**
     * Applied as content description only when the drawable loads.
     */
    var accessibilityHint: String? = null

    private val batteryFrame: ImageView
    private val batteryViewContainer: FrameLayout

    init {
        batteryFrame = ImageView(context).apply {
            layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                .apply { gravity = Gravity.CENTER }
            id = View.generateViewId()
            adjustViewBounds = true
        }
        batteryViewContainer = FrameLayout(context).apply {
            id = View.generateViewId()
            layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                .apply { gravity = Gravity.CENTER }
        }

        // If the observer is not alive, no listener is added and the children are not built here.
        viewTreeObserver.let {
            if (it.isAlive) {
                it.addOnGlobalLayoutListener(
                    object : ViewTreeObserver.OnGlobalLayoutListener {
                        // The listener is removed in the same call, so construction runs at most
                        // once.
                        var layoutContructed = false
                        override fun onGlobalLayout() {
                            if (!layoutContructed) {
                                constructLayout()
                                indicatorAttributesSyncRunnable.run()
                                layoutContructed = true
                            }
                            viewTreeObserver.removeOnGlobalLayoutListener(this)
                        }
                    }
                )
            }
        }
    }

    private fun constructLayout() {
        with(batteryViewContainer) {
            // Clearing both parents first keeps a rerun from adding a child that already has a
            // parent, which would throw.
            removeAllViews()
            addView(batteryFrame)
        }

        this.removeAllViews()
        this.orientation = HORIZONTAL
        this.addView(batteryViewContainer)
    }

    private fun updateBatteryFrame() {
        with(batteryFrame) {
            if (frame > 0) {
                try {
                    // Unknown ids throw NotFoundException, which becomes null here and falls
                    // through to the log branch.
                    ContextCompat.getDrawable(context, frame)
                } catch (e: Resources.NotFoundException) {
                    null
                }?.let {
                    setImageDrawable(it)
                    importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                    contentDescription = accessibilityHint
                } ?: run {
                    // Log tags are limited to 23 characters
                    val simpleName = ImageView::class.java.simpleName
                    val tag = if (simpleName.length > 23) simpleName.substring(0, 23) else simpleName
                    Log.e(
                        tag,
                        "Invalid battery frame resource id"
                    )
                }
            }
        }
    }

    private val indicatorAttributesSyncRunnable: Runnable = Runnable {
        updateBatteryFrame()
        // A new drawable can change the wrap-content size, so layout is redone.
        requestLayout()
    }

    override fun invalidate() {
        super.invalidate()
        // Posting defers the reload to the UI message queue, and each call queues one more run.
        post(indicatorAttributesSyncRunnable)
    }
}
