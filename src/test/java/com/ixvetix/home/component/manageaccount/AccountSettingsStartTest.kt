/*
 * Primes the account service with an account's first name, last name and email through NativeCore,
 * then starts the manage-account component from a bare host activity. It builds the account
 * settings screen from the intent that was launched. It checks that the name row shows the first
 * and last names joined by a space, and that the email row shows the email.
 */
package com.ixvetix.home.component.manageaccount

import android.app.Activity
import com.ixvetix.core.AccountInfo
import com.ixvetix.core.RegistryService
import com.ixvetix.home.AccountSettingsActivity_
import com.ixvetix.home.IRobotApplication_
import com.ixvetix.home.shownTexts
import com.ixvetix.home.R
import com.ixvetix.home.component.CommonUIComponentRegistry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import presentation_jni.NativeCore

/** The "manage-account" key opens the account settings, showing the signed-in account's name and email. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class AccountSettingsStartTest {

    @Test
    fun manageAccountKeyShowsTheAccountsNameAndEmail() {
        // The cloud holds the signed-in account.
        val account = NativeCore.make(AccountInfo::class.java, mapOf("firstName" to "Ada", "lastName" to "Lovelace", "email" to "ada@example.com"))
        NativeCore.tell(RegistryService.getInstance().accountService, "getAccountInfo", account)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()

        // The asset list holds a single empty id.
        CommonUIComponentRegistry.getInstance().createComponent(arrayListOf(""), "manage-account", "").start(host)
        val next = shadowOf(host).nextStartedActivity
        assertEquals(AccountSettingsActivity_::class.java.name, next.component?.className)
        val screen = Robolectric.buildActivity(AccountSettingsActivity_::class.java, next).setup().get()

        // Texts are read per row, so each value must show in its own row, not just somewhere on
        // the screen.
        assertTrue(shownTexts(screen.findViewById<android.view.View>(R.id.nameRow)).toString(), "Ada Lovelace" in shownTexts(screen.findViewById<android.view.View>(R.id.nameRow)))
        assertTrue("ada@example.com" in shownTexts(screen.findViewById<android.view.View>(R.id.emailRow)))
    }
}
