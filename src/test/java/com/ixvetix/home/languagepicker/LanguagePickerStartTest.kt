/*
 * Starts the language picker from its generated intent builder, taps the fifth row of its list and
 * checks the result. The tap is expected to store "fr" under the preferred language key in the
 * default shared preferences, finish the activity and set RESULT_OK for the caller.
 */
package com.ixvetix.home.languagepicker

import android.app.Activity
import android.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.ixvetix.home.IRobotApplication_
import com.ixvetix.home.LanguagePickerActivity_
import com.ixvetix.home.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The language picker, opened as the welcome screen opens it, lists the app languages and keeps the tapped one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class LanguagePickerStartTest {

    @Test
    fun tappingFrenchStoresItAndReturnsIt() {
        val intent = LanguagePickerActivity_.intent(ApplicationProvider.getApplicationContext<android.content.Context>()).get()
        val activity = Robolectric.buildActivity(LanguagePickerActivity_::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        val exactly = android.view.View.MeasureSpec.EXACTLY
        // A RecyclerView creates no row views until it is measured and laid out, so it is given an
        // exact 1080 by 1920 size below. Without that, findViewHolderForAdapterPosition would
        // return null. Scrolling first makes position 4 one of the rows that get laid out.
        list.scrollToPosition(4)
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, exactly), android.view.View.MeasureSpec.makeMeasureSpec(1920, exactly))
        list.layout(0, 0, 1080, 1920)

        list.findViewHolderForAdapterPosition(4)!!.itemView.findViewById<android.view.View>(R.id.itemRow).findViewById<android.view.View>(R.id.rowContainer).performClick()

        val stored = PreferenceManager.getDefaultSharedPreferences(activity).getString("user_preferred_language_tag_key", null)
        assertEquals("fr", stored)
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }
}
