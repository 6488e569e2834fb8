/*
 * Shows the sheet in a started activity with two time rows and with save and cancel actions that
 * each record a word in taps. Pressing save must record only save and detach the sheet. A back key
 * sent to the sheet's dialog must record only cancel and detach it. After the activity is
 * recreated, no fragment with the sheet's tag may be left.
 */
package com.ixvetix.home.smarthome

import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.ixvetix.common.ui.idle
import com.ixvetix.common.ui.startedActivity
import com.ixvetix.common.ui.themedActivity
import com.ixvetix.common.ui.view.ButtonComponent
import com.ixvetix.home.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The time window sheet of an automation: save and back (through cancel) run the caller's action, then close it. */
@RunWith(RobolectricTestRunner::class)
class TimeWindowBottomSheetDialogFragmentTest {

    /**
     * JUnit makes a new instance for each test method, so each test's assertions see only that
     * test's taps.
     */
    private val taps = mutableListOf<String>()

    private fun shownSheet(activity: FragmentActivity = startedActivity()): TimeWindowBottomSheetDialogFragment {
        val sheet = TimeWindowBottomSheetDialogFragment.newInstance(
            "Time window", "Runs only in this window",
            TimeWindowListItem("Start", "7:00 PM") { taps += "start" },
            TimeWindowListItem("End", "9:00 PM") { taps += "end" },
            "Save" to View.OnClickListener { taps += "save" },
            "Cancel" to View.OnClickListener { taps += "cancel" }
        )
        // The recreate test looks the sheet up by this tag.
        sheet.show(activity.supportFragmentManager, "timeWindow")
        idle()
        return sheet
    }

    @Test
    fun saveRunsTheSaveActionAndClosesTheSheet() {
        val sheet = shownSheet()
        val save = sheet.requireView().findViewById<ButtonComponent>(R.id.saveButton)
        assertEquals("Save", save.text.toString())

        save.performClick()
        idle()

        assertEquals(listOf("save"), taps)
        assertFalse(sheet.isAdded)
    }

    @Test
    fun backGoesThroughCancelAndClosesTheSheet() {
        val sheet = shownSheet()

        sheet.requireDialog().dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        idle()

        assertEquals(listOf("cancel"), taps)
        assertFalse(sheet.isAdded)
    }

    @Test
    fun aSheetTheSystemRecreatesClosesWithoutACrash() {
        val controller = themedActivity()
        shownSheet(controller.get())

        controller.recreate()
        idle()

        assertNull(controller.get().supportFragmentManager.findFragmentByTag("timeWindow"))
    }
}
