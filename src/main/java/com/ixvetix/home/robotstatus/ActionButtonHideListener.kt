/*
 * Animator listener that hides the given view once an animation ends, setting it GONE so it no
 * longer takes layout space, but only when the action is disabled.
 */
package com.ixvetix.home.robotstatus

import android.animation.Animator
import android.animation.Animator.AnimatorListener
import android.view.View

// listening for event when ACTION button be hidden,
internal class ActionButtonHideListener(
    private val isActionEnabled: Boolean,
    private val buttonComponent: View
) : AnimatorListener {

    override fun onAnimationEnd(animation: Animator) {
        // An enabled action leaves the view's visibility as it was.
        if (!isActionEnabled) {
            buttonComponent.visibility = View.GONE
        }
    }

    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
    override fun onAnimationStart(animation: Animator) {}
}
