/*
 * Starts the host, waits for its core, asks the navigation actions to open a page in the app
 * rather than the external browser, and waits until the host reports that page loaded.
 */
package com.ixvetix.home.navigation.destination

import com.ixvetix.home.IRobotApplication_
import com.ixvetix.host.runUntil
import com.ixvetix.host.shownTexts
import com.ixvetix.host.startHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A link the app opens inside (navigation's webUrl) shows its page in the web view destination. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class WebViewDestinationStartTest {

    @Test
    fun webUrlLoadsThePageInTheWebViewDestination() {
        online()
        val host = startHost()
        // Reading core throws until the host has set it up, so runCatching turns each read into a
        // success flag that runUntil can poll.
        host.runUntil { runCatching { host.core }.isSuccess }

        host.core.navigationActions.webUrl("https://page.test/guide", externalBrowser = false, assetId = null)
        host.runUntil { host.loadedPage() == "https://page.test/guide" }
        assertEquals("https://page.test/guide", host.loadedPage())
    }
}
