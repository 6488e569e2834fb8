package com.ixvetix.home.appmain

/**
 * The app main menu opening or closing, as AppMainMenuStateReceiver hands it to its listeners.
 */
enum class AppMainMenuState { OnMainMenuOpen, OnMainMenuClose }

fun interface AppMainMenuStateListener {
    fun onMainMenuState(state: AppMainMenuState)
}
