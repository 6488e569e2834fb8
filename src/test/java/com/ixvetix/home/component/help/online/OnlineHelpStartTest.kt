/*
 * Starts the online-help component with a help version, a sku and a help id. It waits for the
 * component to fetch the help index from a local content server and launch the web view screen. It
 * then checks that the web view loaded the address the index lists for that help id. The server is
 * stopped in finally, so a failing assert still shuts it down.
 */
package com.ixvetix.home.component.help.online

import android.app.Activity
import android.webkit.WebView
import android.view.View
import android.view.ViewGroup
import com.ixvetix.home.IRobotApplication_
import com.ixvetix.home.WebViewActivity
import com.ixvetix.home.component.CommonUIComponentRegistry
import com.ixvetix.home.serveContent
import com.ixvetix.home.navigation.destination.online
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The "online-help" key fetches the robot's help content and opens the asked document in the web view. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class OnlineHelpStartTest {

    /**
     * Depth-first search of the view tree: returns the view itself if it is a WebView, otherwise
     * the first WebView found among a group's children in order, and null for a leaf that is not
     * one.
     */
    private fun webView(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { webView(group.getChildAt(it)) } }

    @Test
    fun onlineHelpOpensTheDocumentOfItsHelpId() {
        // The content service, here on this machine, holds the help of the robot's sku.
        val server = serveContent("/help/", """{"otherContent":[{"id":"empty_bin","content":"https://help.example.com/empty-bin"}]}""")
        try {
            online()
            val host = Robolectric.buildActivity(Activity::class.java).setup().get()

            CommonUIComponentRegistry.getInstance().createComponent(arrayListOf("robot-1"), "online-help",
                """{"helpVersion":"1","robotSku":"R1","helpId":"empty_bin"}""").start(host)
            var next = shadowOf(host).nextStartedActivity
            // The fetch completes off the main thread, so this polls up to 40 times at 100 ms,
            // about four seconds in all, idling the main looper each round so that posted launch
            // work runs.
            for (round in 0 until 40) {
                if (next != null) break
                Thread.sleep(100)
                ShadowLooper.idleMainLooper()
                next = shadowOf(host).nextStartedActivity
            }

            // If nothing was launched, next stays null and this fails on a null class name rather
            // than crashing.
            assertEquals(WebViewActivity::class.java.name, next?.component?.className)
            val page = Robolectric.buildActivity(WebViewActivity::class.java, next).setup().get()
            assertEquals("https://help.example.com/empty-bin", shadowOf(webView(page.window.decorView)).lastLoadedUrl)
        } finally {
            // A zero delay stops the server at once.
            server.stop(0)
        }
    }
}
