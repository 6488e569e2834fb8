/*
 * Drives Lingver and LocaleHelper against the test application's resources. The first test picks
 * French, then switches to automatic and expects the device locale back in both Lingver and the
 * resources. The second expects a context attached at app start to keep the device locale.
 */
package com.ixvetix.home.lingver

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.ixvetix.core.platform.locale.LocaleConstants
import com.ixvetix.core.platform.locale.LocaleHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Locale

/** The app language the user picks reaches the app's resources; "automatic" goes back to the device's. */
@RunWith(RobolectricTestRunner::class)
class LingverTest {

    @Test
    fun chosenLanguageIsAppliedAndAutomaticFollowsTheDevice() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Captured before init, so the comparison uses the locale from before French was chosen.
        val deviceLocale = Locale.getDefault()

        Lingver.init(app, Locale.FRENCH)
        assertEquals(Locale.FRENCH, app.resources.configuration.locales[0])
        // LocaleHelper's configuration has to agree with the resources, not only with Lingver's
        // own state.
        assertEquals(Locale.FRENCH, LocaleHelper.getLocalizedConfiguration(app).locales[0])

        Lingver.getInstance().updateLocale(app, LocaleConstants.AUTOMATIC_LANGUAGE_LOCALE)
        assertEquals(deviceLocale, Lingver.getInstance().locale)
        assertEquals(deviceLocale, app.resources.configuration.locales[0])
    }

    @Test
    fun automaticLanguageKeepsTheDeviceLanguageWhenTheAppStarts() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val deviceLocale = app.resources.configuration.locales[0]

        val attached = LocaleHelper.onAttachApplicationContext(app)

        assertEquals(deviceLocale, attached.resources.configuration.locales[0])
    }
}
