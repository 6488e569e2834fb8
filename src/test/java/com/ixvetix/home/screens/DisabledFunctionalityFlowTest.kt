/*
 * Drives DisabledFunctionalityFlow through Compose under Robolectric. A gate check either lets the
 * guarded action through at once or raises an alert, and the rendered dialog then chooses between
 * the action and onCancel. Each test composes flow.Render() before checking, so the alert that
 * checkOrShowAlert sets has a place to appear. Callbacks are appended to calls, so the tests can
 * assert which ones ran and how many times.
 */
package com.ixvetix.home.screens

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.ixvetix.irobotui.composeRuleWithActivity
import com.ixvetix.irobotui.ui.theme.OasisAppTheme
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode

@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class DisabledFunctionalityFlowTest {
    /**
     * composeRuleWithActivity yields a pair: the Compose test rule used to set content and find
     * nodes, and the RuleChain that JUnit runs.
     */
    private val rules = composeRuleWithActivity()
    private val compose = rules.first

    @get:Rule
    val chain: RuleChain = rules.second

    private val flow = DisabledFunctionalityFlow()
    private val calls = mutableListOf<String>()

    /**
     * Blocks on the suspend checkOrShowAlert for asset a1 named Rumba and returns its Boolean. The
     * three lambdas record which path was taken: the check answers with the fixed allowed value,
     * and action and onCancel each add their own entry.
     */
    private fun check(allowed: Boolean) = runBlocking {
        flow.checkOrShowAlert("a1", "Rumba", DisabledFunctionalityAlertType.MapEdit, check = { allowed },
            action = { calls += "action" }, onCancel = { calls += "cancel" })
    }

    @Test
    fun blockedMapEditAsksThenActsOnConfirm() {
        compose.setContent { OasisAppTheme { flow.Render() } }
        // A blocked check returns false and leaves the map-edit dialog on screen. Confirming that
        // dialog must run only the action and clear flow.alert.
        assertFalse(check(allowed = false))
        compose.onNodeWithText("Disabled functionality dialog map edit unavailable: Rumba").assertIsDisplayed()
        compose.onNodeWithContentDescription("Disabled functionality dialog ok help: Rumba").performClick()
        compose.waitForIdle()
        assertEquals(listOf("action"), calls)
        assertNull(flow.alert)
    }

    @Test
    fun allowedCheckShowsNothingAndCancelRunsOnlyCancel() {
        compose.setContent { OasisAppTheme { flow.Render() } }
        // An allowed check returns true, shows no alert and adds nothing to calls.
        assertTrue(check(allowed = true))
        assertNull(flow.alert)
        // This second check is blocked, so a dialog appears. Its Cancel button must run onCancel
        // and nothing else.
        check(allowed = false)
        compose.onNodeWithContentDescription("Cancel").performClick()
        compose.waitForIdle()
        assertEquals(listOf("cancel"), calls)
    }
}
