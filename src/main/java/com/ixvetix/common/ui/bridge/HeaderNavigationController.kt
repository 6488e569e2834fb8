package com.ixvetix.common.ui.bridge

import android.view.View

/** A screen whose header takes controller views (back, menu, actions) from its container. */
interface HeaderNavigationController {
    enum class Position {
        PINNED_START,
        PINNED_END,
        INNER_START
    }

    fun onControllerAttached(controller: View, position: Position)
}
