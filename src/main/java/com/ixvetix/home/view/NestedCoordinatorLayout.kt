/*
 * Relays nested scrolling in both directions. As a parent, it takes scrolls from its content. As a
 * child, it passes them on to the scrolling ancestor it sits in. Before a scroll, the ancestor is
 * offered the distance first and its own behaviours get what is left. After a scroll, its own
 * behaviours go first and the ancestor receives the rest. Flings are offered to the ancestor
 * before the behaviours. Every child-side method delegates to one NestedScrollingChildHelper,
 * which keeps the link to the ancestor between startNestedScroll and stopNestedScroll.
 */
package com.ixvetix.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.NestedScrollingChild3
import androidx.core.view.NestedScrollingChildHelper
import androidx.core.view.ViewCompat

/**
 * A CoordinatorLayout that is itself a nested-scrolling child: the scrolls of its content reach
 * its own behaviours first and then the scrolling parent it sits in, so a feed inside a collapsing
 * screen moves both.
 */
class NestedCoordinatorLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : CoordinatorLayout(context, attrs), NestedScrollingChild3 {

    /**
     * Enabled at construction, so dispatches reach the ancestor without any caller having to turn
     * nested scrolling on.
     */
    private val childHelper = NestedScrollingChildHelper(this).apply { isNestedScrollingEnabled = true }

    override fun onStartNestedScroll(child: View, target: View, axes: Int, type: Int): Boolean {
        // super runs first and its answer is kept, so the behaviours are asked even when the
        // ancestor accepts. The scroll is accepted if either side takes it.
        val handled = super.onStartNestedScroll(child, target, axes, type)
        return startNestedScroll(axes, type) || handled
    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        val parentConsumed = IntArray(2)
        // The ancestor goes first. For example, if dy is 30 and the ancestor takes 10, the
        // behaviours are offered 20. If they take 5, the reported consumed y is 15.
        dispatchNestedPreScroll(dx, dy, parentConsumed, null, type)
        val ownConsumed = IntArray(2)
        super.onNestedPreScroll(target, dx - parentConsumed[0], dy - parentConsumed[1], ownConsumed, type)
        consumed[0] = parentConsumed[0] + ownConsumed[0]
        consumed[1] = parentConsumed[1] + ownConsumed[1]
    }

    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int, consumed: IntArray) {
        val ownConsumed = IntArray(2)
        // The behaviours act first on the leftover distance. The caller's consumed array is added
        // to rather than overwritten, because it may already hold amounts.
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, ownConsumed)
        consumed[0] += ownConsumed[0]
        consumed[1] += ownConsumed[1]
        // The ancestor sees this layout's share as consumed. For example, if dyUnconsumed is 40
        // and the behaviours take 15, the ancestor is told 15 more was consumed and 25 is still
        // unconsumed.
        dispatchNestedScroll(dxConsumed + ownConsumed[0], dyConsumed + ownConsumed[1], dxUnconsumed - ownConsumed[0], dyUnconsumed - ownConsumed[1], null, type, consumed)
    }

    override fun onStopNestedScroll(target: View, type: Int) {
        // The behaviours are stopped first, then the helper's link to the ancestor for this input
        // type is released.
        super.onStopNestedScroll(target, type)
        stopNestedScroll(type)
    }

    /**
     * If the ancestor takes the pre-fling, the || stops there and the behaviours are not asked.
     */
    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean =
        dispatchNestedPreFling(velocityX, velocityY) || super.onNestedPreFling(target, velocityX, velocityY)

    /**
     * Same order as the pre-fling: the ancestor first, then the behaviours only if the ancestor
     * declines.
     */
    override fun onNestedFling(target: View, velocityX: Float, velocityY: Float, consumed: Boolean): Boolean =
        dispatchNestedFling(velocityX, velocityY, consumed) || super.onNestedFling(target, velocityX, velocityY, consumed)

    /**
     * The flag is kept in the helper, because the helper's dispatch methods check it.
     */
    override fun setNestedScrollingEnabled(enabled: Boolean) {
        childHelper.isNestedScrollingEnabled = enabled
    }

    override fun isNestedScrollingEnabled(): Boolean = childHelper.isNestedScrollingEnabled

    /**
     * The forms without a type stand for touch input, as do the other no-type forms below.
     */
    override fun startNestedScroll(axes: Int): Boolean = startNestedScroll(axes, ViewCompat.TYPE_TOUCH)

    override fun startNestedScroll(axes: Int, type: Int): Boolean = childHelper.startNestedScroll(axes, type)

    override fun stopNestedScroll() = stopNestedScroll(ViewCompat.TYPE_TOUCH)

    override fun stopNestedScroll(type: Int) = childHelper.stopNestedScroll(type)

    override fun hasNestedScrollingParent(): Boolean = hasNestedScrollingParent(ViewCompat.TYPE_TOUCH)

    override fun hasNestedScrollingParent(type: Int): Boolean = childHelper.hasNestedScrollingParent(type)

    override fun dispatchNestedScroll(dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, offsetInWindow: IntArray?): Boolean =
        childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow)

    override fun dispatchNestedScroll(dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, offsetInWindow: IntArray?, type: Int): Boolean =
        childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type)

    override fun dispatchNestedScroll(dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, offsetInWindow: IntArray?, type: Int, consumed: IntArray) =
        childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type, consumed)

    override fun dispatchNestedPreScroll(dx: Int, dy: Int, consumed: IntArray?, offsetInWindow: IntArray?): Boolean =
        childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow)

    override fun dispatchNestedPreScroll(dx: Int, dy: Int, consumed: IntArray?, offsetInWindow: IntArray?, type: Int): Boolean =
        childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type)

    override fun dispatchNestedFling(velocityX: Float, velocityY: Float, consumed: Boolean): Boolean =
        childHelper.dispatchNestedFling(velocityX, velocityY, consumed)

    override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float): Boolean =
        childHelper.dispatchNestedPreFling(velocityX, velocityY)
}
