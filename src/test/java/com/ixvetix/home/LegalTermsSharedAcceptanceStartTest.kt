/*
 * Shows that a shared acceptance counts only when its key matches the current country and
 * language. The key is the stored country, a hyphen and the default locale's language tag. With
 * version 3.1 stored under a "ZZ-" key, the terms screen stays open and starts nothing. With it
 * stored under the matching key, the screen finishes with RESULT_OK, starts LoginActivity and
 * copies 3.1 into the DEVEL preferences.
 */
package com.ixvetix.home

import android.app.Activity
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.ixvetix.core.platform.account.SharedDataManager
import com.ixvetix.core.platform.locale.LocaleUtils
import com.ixvetix.home.coaching.scriptednavigation.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Locale

/**
 * Terms accepted before (shared between the maker's apps) for this country and language are not
 * asked for again: the legal terms screen agrees on the user's behalf. Accepted for another
 * country, they are asked for.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class LegalTermsSharedAcceptanceStartTest {

    @Test
    fun termsSharedForThisCountryAndLanguageAreNotAskedAgain() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // For example, a stored country FR and a language tag fr-FR give "FR-fr-FR".
        val here = LocaleUtils.getStoredCountry(context) + "-" + LocaleUtils.getLanguageTag(Locale.getDefault())

        // Same language, but a country code that is not the stored one, so this acceptance must
        // not count.
        SharedDataManager.getInstance().setAcceptedAgreementVersion("3.1", "ZZ-" + LocaleUtils.getLanguageTag(Locale.getDefault()))
        val asked = Robolectric.buildActivity(LegalTermsActivity_::class.java, LegalTermsActivity_.intent(context).get()).setup().get()
        assertFalse(asked.isFinishing)
        // Still asking: nothing is started and the screen stays open.
        assertNull(shadowOf(asked).nextStartedActivity)

        // Now the same version is stored under this country and language's key, and a new screen
        // is built to read it.
        SharedDataManager.getInstance().setAcceptedAgreementVersion("3.1", here)
        val skipped = Robolectric.buildActivity(LegalTermsActivity_::class.java, LegalTermsActivity_.intent(context).get()).setup().get()
        assertTrue(skipped.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(skipped).resultCode)
        assertEquals(LoginActivity::class.java.name, shadowOf(skipped).nextStartedActivity.component?.className)
        // The shared version is kept locally under the same key that a manual agree writes.
        assertEquals("3.1", context.getSharedPreferences("DEVEL", Context.MODE_PRIVATE).getString("accepted_terms_version_1", null))
    }
}
