/*
 * Renders DockControls from descriptor lists. A single control appears as its own labelled button,
 * and its action runs only when enabled. Two or more controls are gathered behind one "Dock
 * controls" button.
 */
package com.ixvetix.home.screens.productDetails

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.ixvetix.home.aggregateModel.DockControlButtonDescriptor
import com.ixvetix.home.aggregateModel.DockControlMissionType
import com.ixvetix.irobotui.composeRuleWithActivity
import com.ixvetix.irobotui.ui.theme.OasisAppTheme
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DockControlsTest {
    private val rules = composeRuleWithActivity()
    private val compose = rules.first

    @get:Rule
    val chain: RuleChain = rules.second

    /**
     * Shows one EmptyBin control, taps its button and returns how many times its action ran. The
     * counter is local, so every call starts from 0.
     */
    private fun tapSingleControl(enabled: Boolean): Int {
        var emptied = 0
        compose.setContent {
            OasisAppTheme {
                DockControls(listOf(DockControlButtonDescriptor(DockControlMissionType.EmptyBin, isEnabled = enabled, action = { emptied++ })))
            }
        }
        compose.onNodeWithText("Evac dock manual evac button start").performClick()
        return emptied
    }

    @Test
    fun aSingleControlIsShownAsItsOwnButtonAndRunsItsAction() {
        assertEquals(1, tapSingleControl(enabled = true))
    }

    @Test
    fun aDisabledControlDoesNothing() {
        // A disabled control's button can still be found and clicked, but its action must not run,
        // so the count stays at 0.
        assertEquals(0, tapSingleControl(enabled = false))
    }

    @Test
    fun severalControlsHideBehindOneButton() {
        // With EmptyBin and RefillTank together, only the grouping button is expected at first, so
        // the refill label is not in the tree.
        compose.setContent {
            OasisAppTheme {
                DockControls(listOf(
                    DockControlButtonDescriptor(DockControlMissionType.EmptyBin, action = {}),
                    DockControlButtonDescriptor(DockControlMissionType.RefillTank, action = {}),
                ))
            }
        }
        compose.onNodeWithText("Dock controls").assertExists()
        compose.onNodeWithText("Status action title refill tank").assertDoesNotExist()
    }
}
