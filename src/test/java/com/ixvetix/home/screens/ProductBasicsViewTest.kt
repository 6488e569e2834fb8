/*
 * Renders ProductBasicsView for a MiniCombo in mini onboarding with mopping unavailable. The first
 * test checks the vacuum-only texts and that the start button calls back once. The second test
 * turns on withChargeOnly, which replaces the start button with a Got it button.
 */
package com.ixvetix.home.screens

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.ixvetix.data.maps.datamodels.mission.SkuType
import com.ixvetix.irobotui.composeRuleWithActivity
import com.ixvetix.irobotui.ui.theme.OasisAppTheme
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProductBasicsViewTest {
    private val rules = composeRuleWithActivity()
    private val compose = rules.first

    @get:Rule
    val chain: RuleChain = rules.second

    // The start is tracked through the native core's analytics.
    @Before
    fun loadNativeCore() = System.loadLibrary("presentation_jni")

    @Test
    fun aMiniThatCannotMopIsWalkedThroughVacuumingThenStarts() {
        // Counts start callbacks. After the one tap below it must read exactly 1.
        var started = 0
        compose.setContent {
            OasisAppTheme {
                ProductBasicsView("Rosie", "a1", SkuType.MiniCombo, withChargeOnly = false, isMiniOnboarding = true,
                    onStartCleaningClick = { started++ }, onCloseClick = {}, canMop = false)
            }
        }
        // Because canMop is false, the vacuum title is expected, and the charge reminder uses its
        // mini wording.
        compose.onNodeWithText("Basics screen title vacuum").assertIsDisplayed()
        compose.onNodeWithText("Make sure is charged mini").assertExists()
        compose.onNodeWithText("Open doors and pick up").assertExists()
        compose.onNodeWithText("Start cleaning button: Rosie").performClick()
        assertEquals(1, started)
    }

    @Test
    fun aChargeOnlyMiniComboIsOfferedGotItInsteadOfStartCleaning() {
        compose.setContent {
            OasisAppTheme {
                ProductBasicsView("Rosie", "a1", SkuType.MiniCombo, withChargeOnly = true, isMiniOnboarding = true,
                    onStartCleaningClick = {}, onCloseClick = {}, canMop = false)
            }
        }
        compose.onNodeWithText("Got it without exclamation").assertExists()
        compose.onNodeWithText("Start cleaning button: Rosie").assertDoesNotExist()
    }
}
