/*
 * Tests the automation time and day selector and the week selection labels. The selector tests
 * check what Save hands to the save callback and whether the selector closes, depending on that
 * callback's result. The label test checks how week selections map to labels and convert between
 * Monday-first and Sunday-first indexing. showSelector and tap stop Compose's clock from advancing
 * by itself and advance it by one second after setup and after each click. The save and close
 * callbacks are recorded in the class's fields for the asserts.
 */
package com.ixvetix.home.automationdetails

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.ixvetix.home.R
import com.ixvetix.home.automations.ScheduleSelection
import com.ixvetix.home.automations.WeekSelection
import com.ixvetix.home.automations.WeekSelection.Companion.toMondayFirst
import com.ixvetix.home.automations.WeekSelection.Companion.toSundayFirst
import com.ixvetix.home.automations.label
import com.ixvetix.irobotui.FullscreenOverlay
import com.ixvetix.irobotui.composeRuleWithActivity
import com.ixvetix.irobotui.ui.theme.OasisAppTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode

@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class AutomationTimeDaySelectorTest {
    private val rules = composeRuleWithActivity()
    private val compose = rules.first

    @get:Rule
    val chain: RuleChain = rules.second

    /**
     * Each save callback appends the selection it received, and closes counts close callbacks, so
     * a test can tell a failed save from one that closes.
     */
    private val saved = mutableListOf<ScheduleSelection>()
    private var closes = 0

    // the time picker's wheels keep animating, so the test drives the clock itself
    private fun showSelector(saveSucceeds: Boolean) {
        compose.mainClock.autoAdvance = false
        compose.setContent { OasisAppTheme {
            AutomationTimeDaySelector(
                visible = mutableStateOf(true),
                initialSelection = ScheduleSelection(7, 30, WeekSelection.MondayFirst(listOf(0))),
                onSaveClick = { saved += it; saveSucceeds },
                onCloseClick = { closes++ }
            )
            FullscreenOverlay()
        } }
        // One second of manual clock lets pending frames run before the first tap, since the clock
        // no longer advances by itself.
        compose.mainClock.advanceTimeBy(1000)
    }

    private fun tap(text: String) {
        compose.onNodeWithText(text).performClick()
        compose.mainClock.advanceTimeBy(1000)
    }

    @Test
    fun savingHandsOnTheChosenTimeAndDaysThenCloses() {
        showSelector(saveSucceeds = true)
        tap("Save")
        // With no wheel moved, Save hands back exactly the initial 7:30 selection with
        // Monday-first day 0.
        assertEquals(listOf(ScheduleSelection(7, 30, WeekSelection.MondayFirst(listOf(0)))), saved)
        // A save callback that returns true leads to exactly one close.
        assertEquals(1, closes)
    }

    @Test
    fun aFailedSaveKeepsTheSelectorOpen() {
        showSelector(saveSucceeds = false)
        tap("Save")
        // Returning false still records the attempted save, but no close is reported and the Save
        // button stays on screen.
        assertEquals(1, saved.size)
        assertEquals(0, closes)
        compose.onNodeWithText("Save").assertExists()
    }

    @Test
    fun weekSelectionsGetTheirLabelAcrossWeekStarts() {
        // All seven Monday-first indices give the daily label, and 0 to 4 give the weekdays label.
        assertEquals(R.string.schedule_daily, WeekSelection.MondayFirst((0..6).toList()).label.resId)
        assertEquals(R.string.schedule_weekdays, WeekSelection.MondayFirst(listOf(0, 1, 2, 3, 4)).label.resId)
        // Saturday and Sunday stored Sunday-first are the weekend
        assertEquals(R.string.schedule_weekends, WeekSelection.SundayFirst(listOf(6, 0)).label.resId)
        // A set with no fixed label has a null resId and sorted indices: 4, 1 comes back as 1, 4.
        val custom = WeekSelection.MondayFirst(listOf(4, 1)).label
        assertNull(custom.resId)
        assertEquals(listOf(1, 4), custom.indices)
        // Monday-first 0 becomes Sunday-first 1 and Monday-first 6 becomes Sunday-first 0, so days
        // shift by one with wrap-around while the list keeps its given order; the reverse
        // conversion below maps 0, 1 to 6, 0.
        assertEquals(WeekSelection.SundayFirst(listOf(1, 0)), WeekSelection.MondayFirst(listOf(0, 6)).toSundayFirst())
        assertEquals(WeekSelection.MondayFirst(listOf(6, 0)), WeekSelection.SundayFirst(listOf(0, 1)).toMondayFirst())
    }
}
