package com.ixvetix.home.navigation.destination

import com.ixvetix.home.IRobotApplication_
import org.junit.Assert.assertTrue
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
        val host = openHost(null)
        assertTrue(until { runCatching { host.core }.isSuccess })

        host.core.navigationActions.webUrl("https://page.test/guide", externalBrowser = false, assetId = null)
        assertTrue(until { host.loadedPage() == "https://page.test/guide" })
    }
}
