package com.ixvetix.common.ui.view.row.component

/** A row of the app's main menu or navigation list: a title with a badge, tapped to select it. */
interface AppMainRowComponent {
    interface Listener {
        fun onSelection()
    }

    fun setTitle(title: String)
    fun setAccessibilityText(accessibilityText: String)
    fun setBadgeHidden(isBadgeHidden: Boolean)
    fun setListener(listener: Listener)
}
