package com.ixvetix.irobotui

import android.view.View
import android.view.ViewGroup

/**
 * Clears and disables focus on this view and blocks focus for its descendants,
 * so the view does not take focus inside a Compose interop tree.
 */
internal fun View.disableComposeInteropFocus() {
    clearFocus()
    isFocusable = false
    isFocusableInTouchMode = false
    if (this is ViewGroup) {
        val group = this
        // The clearFocus above only covers this view; a focused child must be cleared before
        // descendants are blocked.
        group.findFocus()?.clearFocus()
        group.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
    }
}
