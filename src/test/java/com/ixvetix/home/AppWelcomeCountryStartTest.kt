/*
 * Drives the welcome screen through a country pick. The Next button starts disabled. Tapping the
 * country row starts CountryPickerActivity_ for a result. The picker's list is measured and laid
 * out so its rows exist, and France is tapped. Robolectric does not pass results between
 * activities by itself, so the picker's result is handed back by hand. The test then checks the
 * stored country tag, that Next is enabled, and that tapping it starts LegalTermsActivity_ and
 * finishes the welcome screen.
 */
package com.ixvetix.home

import android.preference.PreferenceManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.ixvetix.common.ui.view.ButtonComponent
import com.ixvetix.common.ui.view.SelectableRowComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The welcome screen, opened as the splash opens it, takes a country from the picker and then goes on to the legal terms. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class AppWelcomeCountryStartTest {

    @Test
    fun pickedCountryIsStoredAndContinueLeadsToTheLegalTerms() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // existingUser(false) builds the intent for a user who is not an existing one.
        val welcome = Robolectric.buildActivity(AppWelcomeActivity_::class.java,
            AppWelcomeActivity_.intent(context).existingUser(false).get()).setup().get()
        val next = welcome.findViewById<ButtonComponent>(R.id.nextButton)
        assertFalse(next.isEnabled)

        // The click goes to the row's inner container view, which takes the tap, not to the row
        // component.
        welcome.findViewById<SelectableRowComponent>(R.id.countryPickerRow).findViewById<android.view.View>(R.id.rowContainer).performClick()
        val pick = shadowOf(welcome).nextStartedActivityForResult
        assertEquals(CountryPickerActivity_::class.java.name, pick.intent.component?.className)
        val picker = Robolectric.buildActivity(CountryPickerActivity_::class.java, pick.intent).setup().get()
        val list = picker.findViewById<RecyclerView>(R.id.recyclerView)
        // A RecyclerView makes no child views before measure and layout; the very tall exact
        // height gives room for the rows down to France to be created.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
            android.view.View.MeasureSpec.makeMeasureSpec(100000, android.view.View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 100000)
        // first throws if no created child reads France, which would mean the layout was too
        // short.
        val france = (0 until list.childCount).map { list.getChildAt(it) as TextView }.first { it.text == "France" }
        france.performClick()
        assertTrue(picker.isFinishing)
        // Delivers the picker's result code and data to the welcome screen, matched to the request
        // by its intent.
        shadowOf(welcome).receiveResult(pick.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)

        // Picking France stores its two-letter tag, FR, under this preference key.
        assertEquals("FR", PreferenceManager.getDefaultSharedPreferences(context).getString("user_preferred_country_tag_key", null))
        assertTrue(next.isEnabled)
        next.performClick()
        assertEquals(LegalTermsActivity_::class.java.name, shadowOf(welcome).nextStartedActivity.component?.className)
        // Going on also finishes the welcome screen, so it is not left behind the legal terms.
        assertTrue(welcome.isFinishing)
    }
}
