package com.ixvetix.home.navigation.destination

import android.content.Context
import com.ixvetix.home.IRobotApplication_
import com.ixvetix.home.R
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
        RuntimeEnvironment.getApplication().getSharedPreferences("DEVEL", Context.MODE_PRIVATE).edit()
            .putBoolean("dev_store_url_enabled", true).putString("dev_store_url", "https://store.test/").commit()
        online()
        val host = openHost(null)
        val store = host.getString(R.string.store_tab_title)
        assertTrue(host.texts().toString(), until { store in host.texts() })

        host.click(store)
        assertTrue(until { host.loadedPage() == "https://store.test/" })
    }
}
