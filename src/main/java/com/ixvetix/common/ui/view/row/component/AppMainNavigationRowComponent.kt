package com.ixvetix.common.ui.view.row.component

/** A row of the main navigation list, with a leading icon. */
interface AppMainNavigationRowComponent : AppMainRowComponent {
    fun setIcon(icon: Int)
}
