package com.ixvetix.home.component.manageaccount

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ixvetix.core.AccountInfo
import com.ixvetix.core.RegistryService
import com.ixvetix.home.AccountSettingsActivity_
import com.ixvetix.home.IRobotApplication_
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

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun manageAccountKeyShowsTheAccountsNameAndEmail() {
        // The cloud holds the signed-in account.
        val account = NativeCore.make(AccountInfo::class.java, mapOf("firstName" to "Ada", "lastName" to "Lovelace", "email" to "ada@example.com"))
        NativeCore.tell(RegistryService.getInstance().accountService, "getAccountInfo", account)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()

        CommonUIComponentRegistry.getInstance().createComponent(arrayListOf(""), "manage-account", "").start(host)
        val next = shadowOf(host).nextStartedActivity
        assertEquals(AccountSettingsActivity_::class.java.name, next.component?.className)
        val screen = Robolectric.buildActivity(AccountSettingsActivity_::class.java, next).setup().get()

        assertTrue(texts(screen.findViewById(R.id.nameRow)).toString(), "Ada Lovelace" in texts(screen.findViewById(R.id.nameRow)))
        assertTrue("ada@example.com" in texts(screen.findViewById(R.id.emailRow)))
    }
}
