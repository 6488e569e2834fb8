package com.ixvetix.home.about

import com.ixvetix.core.RegistryService
import com.ixvetix.core.WebClientUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.ixvetix.home.AccountOverviewActivity_
import com.ixvetix.home.IRobotApplication_
import com.ixvetix.home.WebViewFragment
import com.ixvetix.home.component.CommonUIComponentRegistry
import com.ixvetix.home.shownTexts
import com.ixvetix.home.tapText
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import presentation_jni.NativeCore

/** The "about-this-app" key shows the about screen in the account flow; its copyright row opens the notices the core names. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class AboutThisAppStartTest {

    /**
     * Walks the fragments depth first, each one followed by its child fragments, so a web page
     * added in a child manager is found too.
     */
    private fun fragments(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    @Test
    fun aboutThisAppOpensTheCopyrightNotices() {
        NativeCore.tell(RegistryService.getInstance().applicationUIService.serviceData, "copyrightNoticesURL",
            "https://legal.example/notices")
        // WebClientUtils is told isNotBonfire is true for the notices URL before the account
        // screen exists.
        NativeCore.tell(WebClientUtils::class.java, "isNotBonfire", true, "https://legal.example/notices")
        val account = Robolectric.buildActivity(AccountOverviewActivity_::class.java).setup().get()

        // The component is created with one empty asset id and empty strings, and it is started on
        // the account activity.
        CommonUIComponentRegistry.getInstance().createComponent(arrayListOf(""), "about-this-app", "").start(account)
        ShadowLooper.idleMainLooper()
        assertTrue(shownTexts(account).toString(), shownTexts(account).contains("Copyright notices"))

        tapText(account, "Copyright notices")
        // Three idle passes of the main looper let the tap's navigation post and commit the web
        // fragment.
        repeat(3) { ShadowLooper.idleMainLooper() }

        // The notices open as a modal web page over the account flow.
        val page = fragments(account.supportFragmentManager).filterIsInstance<WebViewFragment>().single()
        // single() fails if there are no web pages or more than one; the URL is read back out of
        // the JSON payload argument.
        assertEquals("https://legal.example/notices", JSONObject(page.requireArguments().getString("payload")!!).getString("url"))
    }
}
