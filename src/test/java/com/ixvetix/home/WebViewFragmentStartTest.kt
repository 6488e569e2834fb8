/*
 * Hosts a WebViewFragment in a bare themed activity and moves its page forward once. It then takes
 * the activity through pause, stop, restart, start and resume, as when the user comes back from
 * another app. The check is that the last loaded URL is still the page reached, not the start URL
 * in the fragment's arguments.
 */
package com.ixvetix.home

import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import com.ixvetix.common.ui.CONTAINER_ID
import com.ixvetix.common.ui.idle
import com.ixvetix.common.ui.themedActivity
import com.ixvetix.home.navigation.destination.online
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The web page keeps where the user went when the screen comes back from another app. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class WebViewFragmentStartTest {

    @Test
    fun returningFromAnotherAppKeepsThePageTheUserReached() {
        online()
        val controller = themedActivity()
        // The fragment needs a container with CONTAINER_ID inside the content view, and the themed
        // activity does not supply one.
        controller.get().findViewById<ViewGroup>(android.R.id.content).addView(FrameLayout(controller.get()).apply { id = CONTAINER_ID })
        // The arguments are a JSON payload whose url key is the start page.
        val fragment = WebViewFragment.newInstance(JSONObject().put("url", "https://page.test/start").toString())
        controller.get().supportFragmentManager.beginTransaction().add(CONTAINER_ID, fragment).commitNow()
        idle()
        val web = (fragment.requireView() as ViewGroup).getChildAt(0) as WebView
        web.loadUrl("https://page.test/form")
        // The shadow WebView does not call its client on its own, so onPageFinished is called by
        // hand to report the reached page.
        shadowOf(web).webViewClient.onPageFinished(web, "https://page.test/form")

        // A reload of the start page during this cycle would make lastLoadedUrl differ from the
        // reached page.
        controller.pause().stop().restart().start().resume()
        idle()

        assertEquals("https://page.test/form", shadowOf(web).lastLoadedUrl)
    }
}
