/*
 * Stores a preferred country and an older accepted terms version in shared preferences, and serves
 * newer terms from a local content service. It then runs the terms manager's version check and
 * waits on a latch for the handler. The handler must report that agreement is needed and return
 * the served version.
 */
package com.ixvetix.home.accounts.terms

import android.content.Context
import android.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.ixvetix.core.platform.locale.LocaleUtils
import com.ixvetix.home.IRobotApplication_
import com.ixvetix.home.model.rest.TermsInfo
import com.ixvetix.home.serveContent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Terms accepted in an older version: the check asks the content service for the terms of the
 * stored country and the app language, and a newer version there asks the user to accept it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class UserTermsUpdateStartTest {

    @Test
    fun newerTermsOfTheCountryAskForAcceptance() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The country tag is stored in the default preferences, so the check asks for FR terms.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("user_preferred_country_tag_key", "FR").commit()
        // The accepted version 3.0 is kept in the DEVEL preferences under
        // accepted_terms_version_1.
        context.getSharedPreferences("DEVEL", Context.MODE_PRIVATE).edit().putString("accepted_terms_version_1", "3.0").commit()
        // serveContent answers only paths that start with this prefix and returns 404 for any
        // other path. The served 3.1 is newer than the accepted 3.0.
        val server = serveContent("/terms/FR/${LocaleUtils.getLanguageTag(Locale.getDefault())}/R980020/", """{"version":"3.1"}""")
        try {
            // The check answers through a callback, so a latch with one count holds the test until
            // the handler has stored its values.
            val answered = CountDownLatch(1)
            var needsAgreement = false
            var latest: TermsInfo? = null
            UserTermsManager.instance!!.checkUserAgreementVersion(object : UserTermsResponseHandler {
                override fun onResponse(agreementNeeded: Boolean, syncWithRemote: Boolean, latestTerms: TermsInfo?) {
                    needsAgreement = agreementNeeded
                    latest = latestTerms
                    answered.countDown()
                }
            })
            // await returns false if the handler was not called within 10 s.
            assertTrue(answered.await(10, TimeUnit.SECONDS))
            assertTrue(needsAgreement)
            assertEquals("3.1", latest?.version)
        } finally {
            // stop(0) shuts the server at once, even after a failed assertion.
            server.stop(0)
        }
    }
}
