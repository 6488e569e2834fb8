/*
 * Swaps a shelf list with a placeholder loading view while its adapter holds no items, then
 * cross-fades the list in once items arrive. An adapter observer, registered in setAdapter or
 * enableLoadingAnimation, checks the item count after each full change, insert or removal. Zero
 * shows the loading view and hides the list; any other count starts a chain of animators that
 * first sets the width of the loading view's first card, then fades the list in while the loading
 * view fades out. Each animator started here stays in runningAnimators until it ends, so
 * cancelLoadingViewAnimation can stop the chain.
 */
package com.ixvetix.common.ui.view.shelf

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.core.view.get
import androidx.recyclerview.widget.RecyclerView
import com.ixvetix.common.ui.R
import com.ixvetix.common.ui.view.cards.BaseCardView

/**
 * RecyclerView for item shelves that shows a loading view while the adapter is empty.
 * When items arrive, the first card of the loading view is resized to [loadingViewWidth2] for a single item
 * or [loadingViewWidth1] otherwise, then the list fades in while the loading view fades out.
 * <br><br>
 * You can add a loading view with [loadingView] setter.
 * Loading animation can be enabled or disabled with [enableLoadingAnimation].
 */
class ShelfRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Reacts only to full changes, inserts and removals; range updates and moves leave the loading
     * state as it is.
     */
    private var loadingObserver: AdapterDataObserver = object : AdapterDataObserver() {
        override fun onChanged() {
            loading()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            super.onItemRangeRemoved(positionStart, itemCount)
            loading()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            super.onItemRangeInserted(positionStart, itemCount)
            loading()
        }

        private fun loading() {
            // A null adapter gives a null count, which is not equal to zero, so it takes the hide
            // path.
            if (adapter?.itemCount == 0)
                showLoadingView()
            else
                hideLoadingView()
        }
    }
    var loadingView: View? = null
    /**
     * Start width of the card animation, and also its end width when the adapter holds more than
     * one item.
     */
    var loadingViewWidth1 = 0
    /**
     * End width of the card animation when the adapter holds exactly one item.
     */
    var loadingViewWidth2 = 0
    /**
     * Tracks whether loadingObserver is registered, so it is not registered twice or unregistered
     * when absent.
     */
    private var hasObserver = false
    /**
     * Animators still running; each one removes itself from this list when it ends normally.
     */
    private val runningAnimators = mutableListOf<ValueAnimator>()

    private val alphaAnimationDuration = resources.getInteger(R.integer.animation_timing_long).toLong()
    private val increaseAnimationDuration = resources.getInteger(R.integer.animation_timing_medium).toLong()

    override fun setAdapter(adapter: Adapter<*>?) {
        // Unregisters before super replaces the adapter, since afterwards this.adapter already
        // points to the new one.
        if (hasObserver) this.adapter?.unregisterAdapterDataObserver(loadingObserver)
        super.setAdapter(adapter)
        // Stops any animation started for the previous adapter and hides the loading view.
        cancelLoadingViewAnimation()
        if (adapter != null) {
            adapter.registerAdapterDataObserver(loadingObserver)
            hasObserver = true
        }
        // Evaluates the new adapter's count at once, since registering an observer does not report
        // items already present.
        loadingObserver.onChanged()
    }

    /**
     * Registers or unregisters the adapter observer that drives the loading animation.
     */
    fun enableLoadingAnimation(enable: Boolean) {
        // Acts only on the current adapter; with none set nothing happens, and setAdapter
        // registers the observer again for each new adapter.
        adapter?.run {
            if (hasObserver && !enable) {
                unregisterAdapterDataObserver(loadingObserver)
                hasObserver = false
            } else if (!hasObserver && enable) {
                registerAdapterDataObserver(loadingObserver)
                hasObserver = true
            }
        }
    }

    fun cancelLoadingViewAnimation() = loadingView?.run {
        // Listeners are removed before cancel because cancel also fires onAnimationEnd, which
        // would start the next step and remove entries from runningAnimators during this loop.
        runningAnimators.forEach { it.removeAllListeners(); it.cancel() }
        runningAnimators.clear()
        clearAnimation()
        visibility = View.GONE
    }

    private fun showLoadingView() = loadingView?.run {
        cancelLoadingViewAnimation()
        visibility = View.VISIBLE
        alpha = 1f
        // The list stays hidden until the fade in executeAlphaAnimation makes it visible again.
        this@ShelfRecyclerView.visibility = View.GONE
    }

    /**
     * Animates only while the loading view is showing or the list is hidden; if the list is
     * visible and the loading view is not, nothing runs.
     */
    private fun hideLoadingView() = loadingView?.takeIf { it.visibility == View.VISIBLE || this@ShelfRecyclerView.visibility != View.VISIBLE }?.let {
        executeAnimation()
    }

    private fun executeAnimation() = (loadingView as ViewGroup).run {
        // Requires the loading view to be a ViewGroup whose first child is a BaseCardView.
        val cardView = get(0) as BaseCardView

        // Example: one item grows the card from loadingViewWidth1 to loadingViewWidth2; three
        // items animate from loadingViewWidth1 to itself, holding the width but still waiting the
        // medium duration before fading. With no adapter the card's measured width is the target.
        val finalSize = adapter?.itemCount?.let {
            if (it == 1) {
                loadingViewWidth2
            } else {
                loadingViewWidth1
            }
        } ?: cardView.measuredWidth()

        increaseWidthAnimation(cardView, loadingViewWidth1, finalSize) {
            executeAlphaAnimation()
        }
    }
    private fun executeAlphaAnimation() {
        // The list fades from 0 to 1, and the loading view's fade from 1 to 0 starts from the list
        // fade's onStart, so both run together; the loading view becomes GONE when its fade ends.
        alphaAnimation(this, 0f, 1f, { loadingView?.run {
            alphaAnimation(this, 1f, 0f, null) {
                visibility = View.GONE
            }
        }}, null)
    }

    private fun increaseWidthAnimation(view: BaseCardView, startWidth: Int, endWidth: Int, onEnd: (() -> Unit)? = null) {
        val animator = ValueAnimator.ofInt(startWidth, endWidth)
        animator.duration = increaseAnimationDuration
        animator.addUpdateListener {
            val value = animator.animatedValue as Int
            view.setCardWidth(value)
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                runningAnimators.remove(animation)
                // Reached only on a normal end, since cancelLoadingViewAnimation removes this
                // listener before cancelling.
                onEnd?.also { it() }
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
        runningAnimators.add(animator)
        animator.start()
    }

    /**
     * onStart runs when the animation starts and onEnd when it ends.
     */
    private fun alphaAnimation(view: View, startAlpha: Float, endAlpha: Float,
                               onStart: (() -> Unit)? = null, onEnd: (() -> Unit)? = null) {
        val animator = ValueAnimator.ofFloat(startAlpha, endAlpha)
        // Alpha and visibility are set before start so the view shows its start alpha from the
        // first frame rather than its previous value.
        view.alpha = startAlpha
        view.visibility = View.VISIBLE
        animator.duration = alphaAnimationDuration
        animator.addUpdateListener {
            val value = animator.animatedValue as Float
            view.alpha = value
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                onStart?.also { it() }
            }

            override fun onAnimationEnd(animation: Animator) {

            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        // This listener removes the finished animator and runs onEnd; the listener above only runs
        // onStart.
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) = Unit
            override fun onAnimationEnd(animation: Animator) {
                runningAnimators.remove(animation)
                onEnd?.also { it() }
            }
            override fun onAnimationCancel(animation: Animator) = Unit
            override fun onAnimationRepeat(animation: Animator) = Unit
        })

        runningAnimators.add(animator)
        animator.start()
    }
}
