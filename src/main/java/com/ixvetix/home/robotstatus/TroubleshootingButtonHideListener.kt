/*
 * Animator listener that, when an animation ends, sets the fragment's troubleshooting button to
 * GONE unless the button is marked available; other animation events are ignored.
 */
package com.ixvetix.home.robotstatus

import android.animation.Animator
import android.animation.Animator.AnimatorListener
import android.view.View

internal class TroubleshootingButtonHideListener(
    private val isTroubleshootingButtonAvailable: Boolean,
    private val fragment: MidMissionFragment,
) : AnimatorListener {

    override fun onAnimationEnd(animation: Animator) {
        // An available button keeps its current visibility.
        if (isTroubleshootingButtonAvailable) return

        fragment.troubleshootingButton.visibility = View.GONE
    }

    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
    override fun onAnimationStart(animation: Animator) {}
}
