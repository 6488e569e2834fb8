/*
 * Renders the place-on-floor education for a robot that is not a mini. Tapping Got it must fire
 * the type's onGotItClick first and then the composable's own close lambda, while onHide never
 * fires.
 */
package com.ixvetix.home.screens

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.ixvetix.irobotui.FullscreenOverlay
import com.ixvetix.irobotui.composeRuleWithActivity
import com.ixvetix.irobotui.ui.theme.OasisAppTheme
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlaceRobotOnFloorEducationTest {
    private val rules = composeRuleWithActivity()
    private val compose = rules.first

    @get:Rule
    val chain: RuleChain = rules.second

    @Test
    fun thePlaceOnFloorAlertIsShownAndAcknowledged() {
        val calls = mutableListOf<String>()
        compose.setContent {
            OasisAppTheme {
                PaceRobotOnFloorEducation(
                    OnboardingType.PlaceOnFloor("Rosie", isMini = false, onGotItClick = { calls += "gotIt" }, onHide = { calls += "hide" })
                ) { calls += "closed" }
                FullscreenOverlay()
            }
        }
        compose.waitForIdle()
        compose.onNodeWithText("Create map education place robot on floor title: Rosie").assertExists()
        compose.onNodeWithText("Got it").performClick()
        compose.waitForIdle()
        // The list must match exactly: gotIt comes before closed, and there is no hide entry.
        assertEquals(listOf("gotIt", "closed"), calls)
    }
}
