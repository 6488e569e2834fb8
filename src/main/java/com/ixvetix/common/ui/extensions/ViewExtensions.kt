package com.ixvetix.common.ui.extensions

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.IdRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.text.TextUtilsCompat
import java.util.Locale

/**
 * Sets the specified [enable] state onto this view and reflects it as an alpha value.
 */
fun View.enable(enable: Boolean) {
    // Disabled views are drawn at half opacity, so alpha and the enabled flag always change
    // together.
    val alpha = if (enable) 1f else 0.5f
    this.alpha = alpha
    this.isEnabled = enable
}

/**
 * Change visibility to visible or invisible
 */
fun View.visibleOrInvisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.INVISIBLE
}

/**
 * Reads the default Locale rather than this view's own layout direction, so every view gets the
 * same answer.
 */
fun View.isRTLLayout(): Boolean {
    val layoutDirection = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault())
    return layoutDirection == View.LAYOUT_DIRECTION_RTL
}

/**
 * Change visibility to visible or gone
 */
fun View.visibleOrGone(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * Anchors this view to the view with [anchorId] inside a CoordinatorLayout
 */
fun View.setLayoutAnchor(anchorId: Int) {
    (layoutParams as? CoordinatorLayout.LayoutParams)?.apply {
        this.anchorId = anchorId
    }
}

/**
 * A positive size fixes that dimension exactly; zero or less leaves it unspecified so the view
 * reports its own wanted size. For example, measureSelf(300) measures exactly 300 px wide with
 * unbounded height. Read results from measuredWidth and measuredHeight.
 */
fun View.measureSelf(maxWidth: Int = 0, maxHeight: Int = 0) {
    this.measure(
        if (maxWidth > 0) {
            View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.EXACTLY)
        } else {
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        },
        if (maxHeight > 0) {
            View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.EXACTLY)
        } else {
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        }
    )
}

/**
 * Change visibility to visible or invisible
 */
fun <T : TextView> T.setTextOrInvisible(text: String?) {
    // On null the earlier text is kept, only hidden; an empty string still shows the view.
    if (text != null) {
        this.text = text
        visibility = View.VISIBLE
    } else {
        visibility = View.INVISIBLE
    }
}

/**
 * Change visibility to visible or gone
 */
fun <T : TextView> T.setTextOrGone(text: String?) {
    if (text != null) {
        this.text = text
        visibility = View.VISIBLE
    } else {
        visibility = View.GONE
    }
}

/**
 * Removes the parent/child bonding between a view and its parent.
 *
 * Note: Usually you don't need call this function, but in some cases, this function is needed to clean up the views without parent.
 */
fun View.removeParentBonding() {
    // A view with no parent is a no-op through the nullable cast.
    val parentView = this.parent
    (parentView as ViewGroup?)?.removeView(this)
}

/**
 * Replaces any delegate already set, including one from removeAccessibilityHint. The hint becomes
 * the label of the click action.
 */
fun View.setAccessibilityHint(hint: String?) {
    this.accessibilityDelegate = object : View.AccessibilityDelegate() {
        override fun onInitializeAccessibilityNodeInfo(
            host: View,
            info: AccessibilityNodeInfo
        ) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            val clickActionHint = AccessibilityNodeInfo.AccessibilityAction(
                AccessibilityNodeInfo.ACTION_CLICK,
                hint
            )
            info.addAction(clickActionHint)
        }
    }
}

/**
 * Also replaces any existing delegate. Only the reported node info loses the click action and
 * clickable flag; the view itself still receives clicks.
 */
fun View.removeAccessibilityHint() {
    this.accessibilityDelegate = object : View.AccessibilityDelegate() {
        override fun onInitializeAccessibilityNodeInfo(
            host: View,
            info: AccessibilityNodeInfo
        ) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK)
            info.isClickable = false
        }
    }
}

/**
 * Throws instead of returning null, so a wrong id fails at lookup. T is taken from the call site
 * and not checked here.
 */
fun <T : View> View.getViewOrError(@IdRes id: Int): T = findViewById(id)
    ?: throw IllegalArgumentException("View for id: $id not found!")


/**
 * Use the returned drawable, since wrap may return a different object than this.
 */
fun Drawable.tinted(
    context: Context,
    @ColorRes tintId: Int,
    tintMode: PorterDuff.Mode = PorterDuff.Mode.SRC_ATOP
): Drawable = DrawableCompat
    .wrap(this)
    .apply {
        ContextCompat.getColor(context, tintId).let {
            DrawableCompat.setTint(this, it)
            DrawableCompat.setTintMode(this, tintMode)
        }
    }
