/*
 * Hosts a single LottieAnimationView inside a FrameLayout and exposes forwarding methods for the
 * animation resource, speed, playback range and accessibility text. Subclasses override
 * executeAnimation to adjust the range before calling this version, which starts playback.
 * Subclasses reach the child through the protected property or these methods.
 */
package com.ixvetix.common.ui.view.lottie

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import com.airbnb.lottie.LottieAnimationView

// ============================================================================
//  AnimationView
// ============================================================================
open class AnimationView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    // ========================================================================
    // Variables
    protected val lottieAnimationView: LottieAnimationView = LottieAnimationView(context)

    // ========================================================================
    // Methods
    public fun setAccessibilityText(accessibilityText: String) {
        this.contentDescription = accessibilityText
    }

    open fun executeAnimation() {
        lottieAnimationView.playAnimation()
    }

    public fun setAnimation(rawRes: Int) {
        lottieAnimationView.setAnimation(rawRes)
    }

    public fun setSpeed(speed: Float) {
        lottieAnimationView.speed = speed
    }

    /**
     * Both bounds are fractions of the whole animation, from 0.0 to 1.0. Later playAnimation calls
     * run only within this range until it is set again.
     */
    protected fun setMinAndMaxProgress(minProgress: Float, maxProgress: Float) {
        lottieAnimationView.setMinAndMaxProgress(minProgress, maxProgress)
    }

    // ========================================================================
    // Init
    init {
        // Runs after the lottieAnimationView property initializer above, so the child already
        // exists when initView adds it.
        initView()
    }

    // ========================================================================
    // Private Methods
    private fun initView() {
        val animationView = lottieAnimationView
        animationView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        addView(animationView)
    }
}
