package com.ixvetix.home.navigation

import com.ixvetix.home.ComposeHostActivity
import com.ixvetix.home.navigation.destination.Navigatable
import com.ixvetix.home.navigation.destination.ScreenDestination
import com.ixvetix.home.navigation.destination.backStackEntryToScreenDestination
import com.ixvetix.host.runUntil
import com.ixvetix.host.shownTexts
import com.ixvetix.host.startHost
import com.ixvetix.host.tap

/** The started app's host (host/HostRun's startHost), the screen destinations it shows, and taps on what they show. */
class HostScreen(val activity: ComposeHostActivity) {

    /** The host opened at the destination by its intent, or at home. */
    constructor(destination: Navigatable? = null) : this(startHost(destination))

    init {
        idle()
    }

    fun idle(seconds: Int = 2) = activity.runUntil(seconds) { false }

    /** The screen destinations now composed. */
    val shown: Collection<ScreenDestination> get() = backStackEntryToScreenDestination.values.toList()

    fun texts(): List<String> = activity.shownTexts()

    /** Taps the element that shows the text (or its nearest clickable parent). */
    fun tap(text: String) {
        activity.tap(text)
        idle()
    }
}
