/*
 * Relays main-menu open and close events to every registered listener, calling each one
 * synchronously on the thread that fires the event.
 */
package com.ixvetix.home.appmain

import java.util.HashSet

object AppMainMenuStateReceiver {
    /**
     * Held in a HashSet, so adding the same listener twice keeps one entry, and the order of
     * callbacks is unspecified.
     */
    private val listeners: HashSet<AppMainMenuStateListener> = HashSet()

    fun addListener(listener: AppMainMenuStateListener) = listeners.add(listener)
    fun removeListener(listener: AppMainMenuStateListener) = listeners.remove(listener)

    fun fireCloseMenu() {
        fire(AppMainMenuState.OnMainMenuClose)
    }

    fun fireOpenMenu() {
        fire(AppMainMenuState.OnMainMenuOpen)
    }

    private fun fire(state: AppMainMenuState) {
        listeners.forEach {
            it.onMainMenuState(state)
        }
    }
}
