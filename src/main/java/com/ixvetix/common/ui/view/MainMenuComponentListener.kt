package com.ixvetix.common.ui.view

/** A menu screen of a [MainMenuComponent], told when the menu opens and closes. */
interface MainMenuComponentListener {
    fun onOpened()
    fun onClosed()
}
