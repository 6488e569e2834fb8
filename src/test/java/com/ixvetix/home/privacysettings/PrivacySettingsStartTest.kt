/*
 * Starts the account overview, clicks its privacy row and checks that the started intent targets
 * the fragment host activity. That activity is then built from the intent. Because the hook gave
 * the privacy options view model its state, the activity must show the description and both listed
 * options.
 */
package com.ixvetix.home.privacysettings

import com.ixvetix.core.PrivacyOptionsViewModel
import com.ixvetix.core.PrivacyOptionsViewState
import android.view.View
import com.ixvetix.home.AccountOverviewActivity_
import com.ixvetix.home.IRobotApplication_
import com.ixvetix.home.R
import com.ixvetix.home.UIComponentFragmentActivity
import com.ixvetix.home.coreCreatesViewModels
import com.ixvetix.home.shownTexts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import presentation_jni.NativeCore

/** The account screen's privacy row opens the "privacy-settings" component: the privacy options that the core lists. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class PrivacySettingsStartTest {

    @Test
    fun privacySettingsKeyListsTheCoresPrivacyOptions() {
        coreCreatesViewModels { type, created ->
            if (type == PrivacyOptionsViewModel.getTypeName()) {
                // Privacy policy is both a list item and the link text, so its part of the
                // containsAll check passes if either is shown.
                NativeCore.tell(created, "currentState", PrivacyOptionsViewState("Ready", "Privacy", "How your data is used",
                    "Learn more", arrayListOf("Map sharing", "Privacy policy"), "Privacy policy", "https://privacy.example"))
            }
            created
        }
        val account = Robolectric.buildActivity(AccountOverviewActivity_::class.java).setup().get()
        // The click goes to rowContainer inside privacyRow, not to privacyRow itself.
        account.findViewById<View>(R.id.privacyRow).findViewById<View>(R.id.rowContainer).performClick()
        val intent = shadowOf(account).nextStartedActivity
        assertEquals(UIComponentFragmentActivity::class.java.name, intent.component?.className)

        val activity = Robolectric.buildActivity(UIComponentFragmentActivity::class.java, intent).setup().get()
        // Lets posted main-thread work bind the view state before the texts are read.
        ShadowLooper.idleMainLooper()

        val texts = shownTexts(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("How your data is used", "Map sharing", "Privacy policy")))
    }
}
