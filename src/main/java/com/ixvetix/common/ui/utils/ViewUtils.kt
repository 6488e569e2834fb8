/*
 * Extension helpers that read dimension resources, fit views to the system window top inset and
 * edit layout params in place, plus display-size and tap checks. Both inset helpers install a
 * window-insets listener. They act only when the framework dispatches insets, and each replaces
 * any insets listener the view already had. The layout-param updaters skip the block entirely when
 * the view has no params or its params are of another type.
 */
package com.ixvetix.common.ui.utils

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat
import com.ixvetix.common.ui.R

/**
 * An utility file with extension functions for the Android Framework [View] and [Context] classes.
 */

fun View.dimension(@DimenRes resource: Int): Float = resources.getDimension(resource)
/**
 * getDimension returns the scaled pixel value as an unrounded float.
 */
fun Context.dimension(@DimenRes resource: Int): Float = resources.getDimension(resource)
/**
 * getDimensionPixelSize rounds to whole pixels and keeps any non-zero size at least one pixel.
 */
fun View.dimensionPixelSize(@DimenRes resource: Int): Int =
    resources.getDimensionPixelSize(resource)

fun Context.dimensionPixelSize(@DimenRes resource: Int): Int =
    resources.getDimensionPixelSize(resource)

/** The form callers use with the context as first argument. */
@JvmName("dimensionPixelSizeOf")
fun dimensionPixelSize(context: Context, @DimenRes resource: Int): Int = context.dimensionPixelSize(resource)

/**
 * Looks up the platform's navigation bar dimen by name in the android package.
 */
inline fun Context.navigationBarHeight(): Int {
    val nbId = "navigation_bar_height"
    val resourceId = resources.getIdentifier(nbId, "dimen", "android")

    // getIdentifier returns 0 when no such resource exists, so the height falls back to 0.
    return if (resourceId > 0) {
        dimensionPixelSize(resourceId)
    } else {
        0
    }
}

fun View.setHeightToSystemWindowTopInsetAsync(): Unit {
    this.setOnApplyWindowInsetsListener { view, windowInsets ->
        val statusBarHeight = windowInsets.systemWindowInsetTop
        // Comparing first avoids a layout request on every insets dispatch when the height already
        // matches.
        if (view.layoutParams.height != statusBarHeight) {
            view.layoutParams.height = statusBarHeight
            view.requestLayout()
        }
        // The insets are returned as received, so this listener does not change what the view's
        // own handling sees.
        windowInsets
    }
}

/**
 * Executes the given closure on the [ViewGroup.LayoutParams] of this view. The new value of
 * [ViewGroup.LayoutParams] is then set on this view.
 */
inline fun View.updateLayoutParamsSafe(block: ViewGroup.LayoutParams.() -> Unit) {
    (layoutParams as? ViewGroup.LayoutParams)?.run {
        block()
        // Assigning the params back through the setter makes the view pick up the change and
        // request layout.
        this@updateLayoutParamsSafe.layoutParams = this
    }
}

fun View.setTopMarginToSystemWindowTopInsetAsync(): Unit {
    this.setOnApplyWindowInsetsListener { view, windowInsets ->
        val layoutParams = view.layoutParams as? FrameLayout.LayoutParams
        val statusBarHeight = windowInsets.systemWindowInsetTop
        // When layoutParams is null, the comparison is false and execution falls through.
        if (layoutParams?.topMargin == statusBarHeight) {
            return@setOnApplyWindowInsetsListener windowInsets
        }
        layoutParams?.topMargin = statusBarHeight
        view.requestLayout()
        windowInsets
    }
}

/**
 * Executes the given closure on a typed safe version of this view's [ViewGroup.LayoutParams].
 * The new value of [ViewGroup.LayoutParams] is then set on this view.
 */
inline fun <reified T : ViewGroup.LayoutParams> View.updateLayoutParamsTypedSafe(block: T.() -> Unit) {
    (layoutParams as? T)?.run {
        // T is reified, so the cast is checked at runtime. Params of another type skip the block.
        block()
        this@updateLayoutParamsTypedSafe.layoutParams = this
    }
}
/**
 * Each getter reads the resource again on every access. getDimensionPixelOffset truncates rather
 * than rounds.
 */
inline val View.smallMargin: Int get() = context.resources.getDimensionPixelOffset(R.dimen.small_margin)
inline val View.xSmallMargin: Int get() = context.resources.getDimensionPixelOffset(R.dimen.xsmall_margin)
inline val View.xxSmallMargin: Int get() = context.resources.getDimensionPixelOffset(R.dimen.xxsmall_margin)
inline val View.xxxSmallMargin: Int get() = context.resources.getDimensionPixelOffset(R.dimen.xxxsmall_margin)
inline val View.normalMargin: Int get() = context.resources.getDimensionPixelOffset(R.dimen.normal_margin)
inline val View.xNormalMargin: Int get() = context.resources.getDimensionPixelOffset(R.dimen.xnormal_margin)
inline val View.largeMargin: Int get() = context.resources.getDimensionPixelOffset(R.dimen.large_margin)
inline val View.xLargeMargin: Int get() = context.resources.getDimensionPixelOffset(R.dimen.xlarge_margin)
inline val View.xxLargeMargin: Int get() = context.resources.getDimensionPixelOffset(R.dimen.xxlarge_margin)
inline val View.heroTopMargin: Int get() = context.resources.getDimensionPixelOffset(R.dimen.hero_layout_top_margin)
inline val View.heroTextWidth: Int get() = context.resources.getDimensionPixelOffset(R.dimen.hero_layout_header_width)
inline val View.heroHeaderMaxHeight: Int get() = context.resources.getDimensionPixelOffset(R.dimen.hero_layout_header_max_height)
/**
 * The text size is read as an integer pixel offset, not as a float.
 */
inline val View.heroHeaderMaxTextSize: Int get() = context.resources.getDimensionPixelOffset(R.dimen.hero_large_text_size)
inline val View.microTextSize: Int get() = context.resources.getDimensionPixelOffset(R.dimen.text_micro)

fun View.setSelectableForeground(context: Context): Unit {
    // set clickable foreground of the view
    val outValue = TypedValue()
    // Passing true resolves references, so resourceId names the drawable behind the theme
    // attribute.
    context.theme.resolveAttribute(
        android.R.attr.selectableItemBackground,
        outValue, true
    )
    foreground = ContextCompat.getDrawable(context, outValue.resourceId)
}

object ViewUtils {
    /** Moves shorter than this many pixels on each axis count as a tap rather than a drag. */
    private const val CLICK_THRESHOLD_PX = 10f

    /**
     * Sizes come from the given context's display metrics, in pixels.
     */
    fun getDisplayWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun getDisplayHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    /**
     * Both axes must stay within the threshold. For example, (0,0) to (10,5) counts as a click,
     * while (0,0) to (11,0) does not.
     */
    fun isAClick(startX: Float, startY: Float, endX: Float, endY: Float): Boolean =
        Math.abs(startX - endX) <= CLICK_THRESHOLD_PX && Math.abs(startY - endY) <= CLICK_THRESHOLD_PX
}
