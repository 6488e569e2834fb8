/*
 * Serves terms with version 3.1 and two URLs under "/terms/" and opens the legal terms screen. It
 * waits for the terms-of-service URL and checks that both URLs are shown. Clicking agree must
 * store "3.1" under accepted_terms_version_1 in the DEVEL preferences and start LoginActivity. The
 * server is stopped in finally whether or not an assertion fails.
 */
package com.ixvetix.home

import android.content.Context
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.ixvetix.home.coaching.scriptednavigation.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The legal terms screen, as the welcome screen opens it, shows the latest terms that the content
 * service (a local server here) names, and agreeing keeps their version and goes on to sign-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class LegalTermsShowTermsStartTest {

    @Test
    fun showsTheLatestTermsAndAgreeingKeepsTheirVersion() {
        // The version field is what agreeing stores; tosUrl and privacyUrl are what the screen
        // shows.
        val server = serveContent("/terms/",
            """{"version":"3.1","tosUrl":"https://terms.example/tos","privacyUrl":"https://terms.example/privacy"}""")
        try {
            val context = ApplicationProvider.getApplicationContext<Context>()
            val activity = Robolectric.buildActivity(LegalTermsActivity_::class.java, LegalTermsActivity_.intent(context).get()).setup().get()
            // The terms arrive after setup, so the texts are read only once the tos URL has
            // appeared.
            val texts = awaitShownTexts(activity, "https://terms.example/tos")
            assertTrue(texts.toString(), texts.containsAll(listOf("https://terms.example/tos", "https://terms.example/privacy")))

            activity.findViewById<View>(R.id.agreeButton).performClick()
            assertEquals("3.1", context.getSharedPreferences("DEVEL", Context.MODE_PRIVATE).getString("accepted_terms_version_1", null))
            // The version is stored before sign-in starts, and both are checked after a single
            // click.
            assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        } finally {
            server.stop(0)
        }
    }
}
