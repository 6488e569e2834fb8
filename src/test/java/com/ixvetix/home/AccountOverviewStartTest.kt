/*
 * Checks that the "account" component key, started through the component registry, opens
 * AccountOverviewActivity_ showing the name and email of the account the core holds. The
 * AccountInfo is made with NativeCore.make and handed to the account service's getAccountInfo
 * through NativeCore.tell. This must happen before the activity is built, because the assertions
 * expect the values after the first setup. The activity is then built from the intent the shadow
 * application recorded.
 */
package com.ixvetix.home

import com.ixvetix.core.AccountInfo
import com.ixvetix.core.RegistryService
import com.ixvetix.home.component.CommonUIComponentRegistry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import presentation_jni.NativeCore

/** The "account" key opens the account overview with the signed-in account that the core holds. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class AccountOverviewStartTest {

    @Test
    fun accountKeyShowsTheSignedInAccount() {
        val account = NativeCore.make(AccountInfo::class.java,
            mapOf("firstName" to "Ada", "lastName" to "Lovelace", "email" to "ada@example.com"))
        NativeCore.tell(RegistryService.getInstance().accountService, "getAccountInfo", account)
        val app = RuntimeEnvironment.getApplication()
        // Empty ids and empty data: only the key picks the screen here.
        CommonUIComponentRegistry.getInstance().createComponent(arrayListOf(""), "account", "").start(app)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(AccountOverviewActivity_::class.java.name, intent.component?.className)

        val activity = Robolectric.buildActivity(AccountOverviewActivity_::class.java, intent).setup().get()

        // The full name appears as first and last name joined by one space.
        val texts = shownTexts(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("Ada Lovelace", "ada@example.com")))
    }
}
