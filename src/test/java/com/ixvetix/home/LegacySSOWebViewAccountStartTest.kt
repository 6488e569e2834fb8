/*
 * Checks that an account reply arriving late does not pull the web view back from a page the user
 * has moved on to. Gigya's singleton is replaced by reflection with a subclass whose getAccount
 * only keeps the callback, so the test chooses when the account arrives. After the start page's
 * finished event is fired by hand, the view loads a second URL. Only then is the kept callback
 * answered, and the last loaded URL must still be the second one.
 */
package com.ixvetix.home

import android.view.ViewGroup
import android.webkit.WebView
import com.gigya.android.sdk.Gigya
import com.gigya.android.sdk.GigyaCallback
import com.gigya.android.sdk.account.models.GigyaAccount
import com.ixvetix.common.ui.CONTAINER_ID
import com.ixvetix.common.ui.idle
import com.ixvetix.common.ui.startedActivity
import com.ixvetix.home.navigation.destination.online
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The account of a bonfire sign-in page that arrives after the user went on leaves the user's page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class LegacySSOWebViewAccountStartTest {

    @Test
    fun accountArrivingAfterTheUserWentOnLeavesTheUsersPage() {
        online()
        var account: GigyaCallback<GigyaAccount>? = null
        // sInstance is a private static field, so it is made accessible and set with a null
        // receiver.
        Gigya::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, object : Gigya<GigyaAccount>() {
            override fun getAccount(callback: GigyaCallback<GigyaAccount>) { account = callback }
        })
        val activity = startedActivity()
        val fragment = LegacySSOWebViewFragment.newInstance(JSONObject().put("url", "https://account.example/start").toString())
        activity.supportFragmentManager.beginTransaction().add(CONTAINER_ID, fragment).commitNow()
        idle()
        // The web view is the first child of the fragment's root view group.
        val web = (fragment.requireView() as ViewGroup).getChildAt(0) as WebView
        // Robolectric loads no pages, so the client's page-finished callback is called directly;
        // the account callback must be captured by the time it is answered below, or the !!
        // throws.
        shadowOf(web).webViewClient.onPageFinished(web, "https://account.example/start")
        web.loadUrl("https://account.example/next")

        account!!.onSuccess(GigyaAccount())
        // lastLoadedUrl holds the most recent load, so any load made by the late account would
        // replace it.
        assertEquals("https://account.example/next", shadowOf(web).lastLoadedUrl)
    }
}
