/*
 * Renders SettingsRecommendationView for a Schedule recommendation on a Combo type. The test
 * checks its message and that each of the two buttons calls its own lambda.
 */
package com.ixvetix.home.screens

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.ixvetix.home.data.SettingsRecommendationType
import com.ixvetix.irobotui.composeRuleWithActivity
import com.ixvetix.irobotui.ui.theme.OasisAppTheme
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsRecommendationViewTest {
    private val rules = composeRuleWithActivity()
    private val compose = rules.first

    @get:Rule
    val chain: RuleChain = rules.second

    @Test
    fun showsTheRecommendationAndRunsTheChosenAction() {
        val clicks = mutableListOf<String>()
        compose.setContent {
            OasisAppTheme {
                SettingsRecommendationView(
                    state = SettingsRecommendationState(SettingsRecommendationAction.Schedule, SettingsRecommendationType.Combo, "Rosie"),
                    startAction = { clicks += "start" },
                    settingsAction = { clicks += "settings" },
                    dontShow = mutableStateOf(false),
                    dontShowToggle = {},
                )
            }
        }
        compose.onNodeWithText("Low vacuum power with mopping").assertIsDisplayed()
        compose.onNodeWithText("Schedule routine").performClick()
        compose.onNodeWithText("Change settings").performClick()
        // The recorded order proves that each button is wired to its own callback. It also shows
        // the second button is still present after the first one is tapped.
        assertEquals(listOf("start", "settings"), clicks)
    }
}
