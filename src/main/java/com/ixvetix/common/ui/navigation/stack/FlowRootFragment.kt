/*
 * Hosts a flow inside a full-screen ConstraintLayout whose id, flow name, scale flag and
 * background color come from fragment arguments set in newInstance. When presentContentWithAnim
 * runs with appearScaled set, it waits for one global layout and then starts an animator. The
 * animator grows the host's height from 90% to 100% while scrolling its contents from one width to
 * the left back to zero. Along the way it scrolls the "AppMainMenu" fragment's view sideways and
 * shrinks the child fragment view's corner radius from 48 toward zero. Backgrounds are swapped at
 * animation start and restored at the end.
 */
package com.ixvetix.common.ui.navigation.stack

import android.animation.Animator
import android.animation.ObjectAnimator
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.PaintDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.ixvetix.common.ui.FragmentArgumentDelegate
import com.ixvetix.common.ui.R

class FlowRootFragment() : Fragment() {

    companion object {
        /**
         * A fresh generated view id is stored per instance, and onCreateView and the child
         * fragment manager both rely on it to find this host.
         */
        fun newInstance(flow: String,
                        shouldAppearScaled: Boolean = false,
                        backgroundRes: Int = R.color.white_highlighted): FlowRootFragment =
            FlowRootFragment().apply {
                containerId = View.generateViewId()
                flowId = flow
                appearScaled = shouldAppearScaled
                background = backgroundRes
            }
    }
    /**
     * Together with initialShrinkPercentage this must sum to 1, so animProgress runs from 0 at 90%
     * height to 1 at full height.
     */
    private val initialHeightPercentage = 0.9
    private val initialShrinkPercentage = 0.1
    /**
     * Used only at animation start, giving a scroll offset of minus 5% of the width.
     */
    private val initialWidthPercentage = 0.05
    /**
     * At full progress the menu is scrolled by this fraction of the host width, e.g. 0.3 × 1080 =
     * 324 px.
     */
    private val menuViewExitingSpeed = 0.3
    private val maxLayoutRadius = 48f

    /**
     * These four values are assigned together in newInstance and read back through
     * FragmentArgumentDelegate.
     */
    var appearScaled: Boolean by FragmentArgumentDelegate()
    var flowId: String by FragmentArgumentDelegate()
    var containerId: Int by FragmentArgumentDelegate()
    var background: Int by FragmentArgumentDelegate()

    /**
     * The root view is built in code and given containerId, which fadeInContent and
     * findFragmentById later use to find it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {

        return ConstraintLayout(inflater.context).apply {
            id = containerId
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
            // The qualified this reads the fragment's color resource, not the view's own
            // background property.
            background =  PaintDrawable(ContextCompat.getColor(context, this@FlowRootFragment.background))
        }
    }

    /**
     * This does nothing when appearScaled is false, or when the view has not been created yet.
     */
    fun presentContentWithAnim() {
        if (appearScaled) fadeInContent()
    }

    private fun fadeInContent() {
        // findViewById also matches the view itself, so this returns the root created in
        // onCreateView.
        val containerLayout = view?.findViewById<ViewGroup?>(containerId)
        containerLayout?.let { layout ->
            layout.layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT).apply {
                topToTop = ConstraintSet.PARENT_ID
                bottomToBottom = ConstraintSet.PARENT_ID
            }
            // This waits for a layout pass so width and height are real, and the listener removes
            // itself after starting, so it runs once.
            if (layout.viewTreeObserver.isAlive) {
                layout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        val contentFragment = childFragmentManager.findFragmentById(containerId)
                        val mainMenuFragment = requireActivity().supportFragmentManager.findFragmentByTag("AppMainMenu")
                        // Exact specs remeasure at the current size, so measuredHeight equals the
                        // laid-out height.
                        layout.measure(View.MeasureSpec.makeMeasureSpec(layout.width, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(layout.height, View.MeasureSpec.EXACTLY))
                        val measuredHeight = layout.measuredHeight
                        // With measuredHeight 1000, the animated value runs from 900 to 1000.
                        val mFadeInAnimation = ObjectAnimator
                            .ofInt((measuredHeight * initialHeightPercentage).toInt(), measuredHeight)
                            .apply {
                                duration = requireContext().resources.getInteger(R.integer.animation_timing_medium).toLong()
                                interpolator = AccelerateDecelerateInterpolator()
                            }
                        mFadeInAnimation.addListener(object : Animator.AnimatorListener {
                            override fun onAnimationCancel(animation: Animator) {}
                            override fun onAnimationEnd(animation: Animator) {}
                            override fun onAnimationRepeat(animation: Animator) {}
                            override fun onAnimationStart(animation: Animator) {
                                // During the animation the host's own background is made
                                // transparent and the menu's is set to black.
                                view?.background =  PaintDrawable(ContextCompat.getColor(layout.context, R.color.fully_transparent))
                                moveLayoutHorizontal(layout, (initialWidthPercentage * -1 * layout.width).toInt())
                                updateLayoutCorner(contentFragment?.view, maxLayoutRadius)

                                mainMenuFragment?.view?.setBackgroundColor(ContextCompat.getColor(requireContext(), android.R.color.black))
                            }
                            //The animator system was ready to update height, in the below update listener, now need to update 3 stages :
                            // 1. containerLayout height
                            // 2. x-axis position of flow in scope
                            // 3. scroll position of main menu view
                        })
                        mFadeInAnimation.addListener(object : Animator.AnimatorListener {
                            override fun onAnimationCancel(animation: Animator) {}
                            override fun onAnimationRepeat(animation: Animator) {}
                            override fun onAnimationStart(animation: Animator) {}
                            // After the animation the menu scroll is reset, its background becomes
                            // white, and the host gets back its configured background color.
                            override fun onAnimationEnd(animation: Animator) {
                                mainMenuFragment?.view?.apply {
                                    scrollTo(0, 0)
                                    setBackgroundColor(Color.WHITE)
                                }
                                view?.background =  PaintDrawable(ContextCompat.getColor(layout.context, background))
                            }
                        })
                        mFadeInAnimation.addUpdateListener {
                            val currentHeightAnimated = it.animatedValue as Int
                            // Worked example with height 1000: (950 - 900) / 100 gives a progress
                            // of 0.5.
                            val animProgress = (currentHeightAnimated - (initialHeightPercentage * measuredHeight)) / ((measuredHeight * initialShrinkPercentage))
                            val params = layout.layoutParams
                            params.height = currentHeightAnimated
                            layout.layoutParams = params
                            // The offset goes from minus the full width at progress 0 to 0 at
                            // progress 1, and scrollTo with a negative x shows contents shifted
                            // right.
                            moveLayoutHorizontal(layout, ((1 - animProgress) * -1 * layout.width).toInt())
                            mainMenuFragment?.view?.apply {
                                scrollTo((menuViewExitingSpeed * animProgress * layout.width).toInt(), 0)
                            }
                            // At the end the radius becomes 0.01 rather than 0; otherwise it falls
                            // linearly, e.g. 24 at half progress.
                            val currentLayoutRadius = if (animProgress >= 1) {
                                0.01f
                            } else ((1 - animProgress) * maxLayoutRadius).toFloat()
                            updateLayoutCorner(contentFragment?.view, currentLayoutRadius)
                        }
                        mFadeInAnimation.start()
                        // Removing the listener keeps later layout passes from starting the
                        // animation again.
                        layout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                })
            }
        }
    }

    /**
     * This replaces the view's whole background with a rounded GradientDrawable, and clipToOutline
     * clips drawing to that rounded outline.
     */
    private fun updateLayoutCorner(layout: View?, radius: Float) {
        layout?.let {
            val shape = GradientDrawable()
            shape.cornerRadius = radius
            it.background = shape
            it.clipToOutline = true
        }

    }

    /**
     * scrollTo shifts the contents and leaves the view's own position unchanged.
     */
    private fun moveLayoutHorizontal(layout: ViewGroup?, currentXOffset: Int) {
        layout?.scrollTo(currentXOffset, 0)
    }
}
