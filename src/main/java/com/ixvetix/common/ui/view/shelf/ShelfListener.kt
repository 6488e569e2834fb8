package com.ixvetix.common.ui.view.shelf

/** Told when a shelf's header action is tapped and when its cards start or stop scrolling. */
interface ShelfListener {
    fun onNavigationAction()
    fun onScrollChanged(isScrolling: Boolean)
}
