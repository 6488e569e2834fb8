/*
 * Writes a store URL and its enabled flag into the DEVEL preferences, marks the device online and
 * starts the host. It then taps the Store tab and waits until the web view in the host's fragments
 * has loaded exactly that URL.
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

/** With a store page set (the developer setting AppCore reads), the bottom bar's Store tab opens it in its web view. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class StoreTabStartTest {

    @Test
    fun storeTabLoadsTheStorePage() {
        // commit() writes synchronously, so the setting is stored before the host starts and reads
        // it.
        RuntimeEnvironment.getApplication().getSharedPreferences("DEVEL", Context.MODE_PRIVATE).edit()
            .putBoolean("dev_store_url_enabled", true).putString("dev_store_url", "https://store.test/").commit()
        // Gives the active network internet and validated capabilities before the host starts.
        online()
        val host = startHost()
        val store = host.getString(R.string.store_tab_title)
        host.runUntil { store in host.shownTexts() }
        assertTrue(host.shownTexts().toString(), store in host.shownTexts())

        host.tap(store)
        // loadedPage() stays null until a fragment's view tree holds a WebView with a loaded URL,
        // so the wait compares against the exact page.
        host.runUntil { host.loadedPage() == "https://store.test/" }
        assertEquals("https://store.test/", host.loadedPage())
    }
}
