/*
 * Writes a support URL and its enabled flag into the DEVEL preferences, marks the device online
 * and starts the host. It then taps the Support tab and waits until the web view found in the
 * host's fragments has loaded exactly that URL.
 */
package com.ixvetix.home.navigation.destination

import android.content.Context
import com.ixvetix.home.IRobotApplication_
import com.ixvetix.home.R
import com.ixvetix.host.runUntil
import com.ixvetix.host.shownTexts
import com.ixvetix.host.startHost
import com.ixvetix.host.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** With a support page set (the developer setting AppCore reads), the bottom bar's Support tab opens it in its web view. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class SupportTabStartTest {

    @Test
    fun supportTabLoadsTheSupportPage() {
        // commit() stores both values synchronously, so the host reads them from its first start.
        RuntimeEnvironment.getApplication().getSharedPreferences("DEVEL", Context.MODE_PRIVATE).edit()
            .putBoolean("dev_support_url_enabled", true).putString("dev_support_url", "https://support.test/").commit()
        // The active network gets internet and validated capabilities before the host is started.
        online()
        val host = startHost()
        val support = host.getString(R.string.support_tab_title)
        host.runUntil { support in host.shownTexts() }
        assertTrue(host.shownTexts().toString(), support in host.shownTexts())

        host.tap(support)
        // The wait ends only on the exact support URL; a null page or any other URL keeps it
        // polling until its limit.
        host.runUntil { host.loadedPage() == "https://support.test/" }
        assertEquals("https://support.test/", host.loadedPage())
    }
}
