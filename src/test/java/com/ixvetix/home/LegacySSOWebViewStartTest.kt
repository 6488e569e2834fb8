/*
 * Checks that the fragment registers its JavaScript bridge for a whitelisted host and drops it
 * when a link leads elsewhere. The core is told that account.example is whitelisted. The fragment
 * is opened on a URL on that host with an empty data bundle, and the bridge is found under
 * IROBOT_WEB_BRIDGE_NAME. The client's shouldOverrideUrlLoading is then called by hand with a
 * request for other.example, after which the bridge must be gone.
 */
package com.ixvetix.home

import android.net.Uri
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.ixvetix.common.ui.CONTAINER_ID
import com.ixvetix.common.ui.idle
import com.ixvetix.common.ui.startedActivity
import com.ixvetix.core.WebClientUtils
import com.ixvetix.home.navigation.destination.online
import org.json.JSONObject
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import presentation_jni.NativeCore

/** The sign-in web page of a whitelisted host reads the data bundle; a link to another host takes the bridge off before that page loads. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class LegacySSOWebViewStartTest {

    @Test
    fun linkToAHostNotWhitelistedTakesTheBridgeOffBeforeItsPageLoads() {
        online()
        // Only account.example is told true; the test relies on other.example not counting as
        // whitelisted.
        NativeCore.tell(WebClientUtils::class.java, "isDomainWhitelisted", true, "account.example")
        val activity = startedActivity()
        val fragment = LegacySSOWebViewFragment.newInstance(
            JSONObject().put("url", "https://account.example/start").put("irobotDataBundle", JSONObject()).toString())
        activity.supportFragmentManager.beginTransaction().add(CONTAINER_ID, fragment).commitNow()
        idle()
        val web = (fragment.requireView() as ViewGroup).getChildAt(0) as WebView
        // The bridge is registered by the time the fragment's view exists, before any page
        // finishes.
        assertNotNull(shadowOf(web).getJavascriptInterface(LegacySSOWebViewFragment.IROBOT_WEB_BRIDGE_NAME))

        // This is called as the web view would call it before following a link; the return value
        // is not checked, only the bridge's removal.
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, link("https://other.example/page"))
        assertNull(shadowOf(web).getJavascriptInterface(LegacySSOWebViewFragment.IROBOT_WEB_BRIDGE_NAME))
    }

    /**
     * Answers as for a tapped, top-level GET link with no headers and no redirect.
     */
    private fun link(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }
}
