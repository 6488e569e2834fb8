/*
 * Checks that the styled button takes clicks only while it is enabled and not loading. Both flags
 * live in test-owned mutable state that is read inside the content lambda. Changing them after
 * setContent therefore recomposes the same button, and a click counter records which taps got
 * through.
 */
package com.ixvetix.irobotui

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import com.ixvetix.irobotui.elements.buttons.StyledButton
import com.ixvetix.irobotui.ui.theme.OasisAppTheme
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode

@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class ButtonsTest {
    private val rules = composeRuleWithActivity()
    private val compose = rules.first

    @get:Rule
    val chain: RuleChain = rules.second

    private val enabled = mutableStateOf(true)
    private val loading = mutableStateOf(false)
    /**
     * Incremented by onClick; it stays 0 while every tap is blocked.
     */
    private var clicks = 0

    private fun showButton() = compose.setContent {
        OasisAppTheme {
            StyledButton(label = "Start", isEnabled = enabled.value, isLoading = loading.value, onClick = { clicks++ })
        }
    }

    @Test
    fun enabledButtonTakesClicks() {
        showButton()
        compose.onNodeWithContentDescription("Start").assertIsEnabled().performClick()
        assertEquals(1, clicks)
    }

    @Test
    fun disabledOrLoadingButtonIgnoresClicks() {
        // Set before the content is shown, so the first composition is already disabled.
        enabled.value = false
        showButton()
        compose.onNodeWithContentDescription("Start").assertIsNotEnabled().performClick()
        enabled.value = true
        // Enabled again but loading: loading alone must still block the click.
        loading.value = true
        compose.onNodeWithContentDescription("Start").assertIsNotEnabled().performClick()
        assertEquals(0, clicks)
        loading.value = false
        compose.onNodeWithContentDescription("Start").assertIsEnabled().performClick()
        // Exactly one: the two blocked taps added nothing to the counter.
        assertEquals(1, clicks)
    }
}
