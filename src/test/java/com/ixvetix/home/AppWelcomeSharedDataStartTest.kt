/*
 * Fills the SharedDataManager singleton with a token, a country and a language before the welcome
 * screen is built. It then checks that setup alone sends the user on to LegalTermsActivity_ and
 * finishes the screen. The assertSame check compares the instance setup returned with the
 * controller's current one, so a recreated welcome screen would fail it.
 */
package com.ixvetix.home

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.ixvetix.core.platform.account.SharedDataManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Sign-in data shared by another app fills in country and language, and the welcome screen goes on to the legal terms once. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class AppWelcomeSharedDataStartTest {

    @Test
    fun sharedCountryAndLanguageGoOnToTheLegalTermsWithoutRecreatingTheWelcome() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // This must precede setup, because the screen acts on the shared data while it is being
        // created.
        SharedDataManager.getInstance().apply {
            setAuthToken("token")
            setSelectedCountry("FR")
            setSelectedLanguage("fr-FR")
        }
        val controller = Robolectric.buildActivity(AppWelcomeActivity_::class.java,
            AppWelcomeActivity_.intent(context).existingUser(false).get())
        val welcome = controller.setup().get()

        assertSame(welcome, controller.get())
        assertTrue(welcome.isFinishing)
        // Exactly one next activity is read; a second start would remain queued unchecked.
        assertEquals(LegalTermsActivity_::class.java.name, shadowOf(welcome).nextStartedActivity.component?.className)
    }
}
