/*
 * Checks that tapping a time row whose hour state is negative opens the picker titled Select
 * schedule.
 */
package com.ixvetix.irobotui

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.ixvetix.irobotui.components.picker.TimePickerRow
import com.ixvetix.irobotui.ui.theme.OasisAppTheme
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode

@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class TimePickerRowTest {
    private val rules = composeRuleWithActivity()
    private val compose = rules.first

    @get:Rule
    val chain: RuleChain = rules.second

    @Test
    fun rowUnsetByANegativeHourOpensThePicker() {
        // A negative hour: the test expects a row holding it to open the picker when tapped,
        // whatever the minutes are.
        val hour = mutableIntStateOf(-2)
        val minutes = mutableIntStateOf(30)
        compose.setContent { OasisAppTheme { TimePickerRow("Pick a time", hour, minutes) } }
        compose.onNodeWithText("Pick a time").performClick()
        compose.onNodeWithText("Select schedule").assertExists()
    }
}
