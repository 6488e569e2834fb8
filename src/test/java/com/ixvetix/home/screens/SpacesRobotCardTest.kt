/*
 * Renders SpacesRobotCard from createSpacesRobotCardData with map upload allowed. The card offers
 * map creation when the robot can start, and sends the user to the robots tab when it cannot. The
 * test asserts which of the two callbacks the card's button fires.
 */
package com.ixvetix.home.screens

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import com.ixvetix.irobotui.composeRuleWithActivity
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
class SpacesRobotCardTest {
    private val rules = composeRuleWithActivity()
    private val compose = rules.first

    @get:Rule
    val chain: RuleChain = rules.second

    /**
     * Records taps on the card's button, "create" or "robots". One instance is made per test, so
     * each list starts empty.
     */
    private val taps = mutableListOf<String>()

    /**
     * canStart is passed as a lambda that returns the fixed value. The create and robots lambdas
     * record taps, and the button is left enabled outside the automation screen.
     */
    private fun showCard(uploadAllowed: Boolean, canStart: Boolean) = compose.setContent {
        OasisAppTheme {
            SpacesRobotCard(createSpacesRobotCardData("Rumba", uploadAllowed, { canStart }, { taps += "create" },
                { taps += "robots" }, disableButton = false, isAutomationScreen = false))
        }
    }

    @Test
    fun robotThatCanMapOffersANewMap() {
        showCard(uploadAllowed = true, canStart = true)
        compose.onNodeWithText("Create a new map").assertExists()
        compose.onNodeWithContentDescription("Get started").performSemanticsAction(SemanticsActions.OnClick)
        assertEquals(listOf("create"), taps)
    }

    @Test
    fun robotThatCannotStartSendsToTheRobotsTab() {
        // Upload is still allowed but starting is refused, so the card must show the unavailable
        // message and route its button to the robots tab instead.
        showCard(uploadAllowed = true, canStart = false)
        compose.onNodeWithText("Map creation not available").assertExists()
        compose.onNodeWithContentDescription("Go to robots tab").performSemanticsAction(SemanticsActions.OnClick)
        assertEquals(listOf("robots"), taps)
    }
}
