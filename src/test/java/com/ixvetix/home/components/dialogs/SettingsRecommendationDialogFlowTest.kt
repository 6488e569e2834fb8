/*
 * Renders a SettingsRecommendationDialogFlow in Compose next to a FullscreenOverlay, then calls
 * its checkAlertComboVac three times for a mop-only start on a MaxCombo robot. The flow reads and
 * writes a viewed flag per recommendation type through two lambdas, backed here by a map of
 * Compose states, so the test can see when the mop recommendation is marked viewed. Each check
 * runs in an unconfined async, so it starts at once and suspends on the sheet. The test answers by
 * tapping a button and reads the result with getCompleted.
 */
package com.ixvetix.home.components.dialogs

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.ixvetix.data.maps.datamodels.mission.SkuType
import com.ixvetix.data.missioncommand.datamodels.CommandParams
import com.ixvetix.data.missioncommand.datamodels.OperatingMode
import com.ixvetix.data.missioncommand.datamodels.RoutineCommand
import com.ixvetix.home.data.SettingsRecommendationType
import com.ixvetix.data.missioncommand.datamodels.CommandType
import com.ixvetix.irobotui.FullscreenOverlay
import com.ixvetix.irobotui.composeRuleWithActivity
import com.ixvetix.irobotui.ui.theme.OasisAppTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode

/** A mop-only start on a combo robot waits for the recommendation sheet's answer before it goes on. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class SettingsRecommendationDialogFlowTest {
    /**
     * composeRuleWithActivity gives a pair: the compose rule used to set content and tap, and the
     * chain that is registered as the JUnit rule.
     */
    private val rules = composeRuleWithActivity()
    private val compose = rules.first

    @get:Rule
    val chain: RuleChain = rules.second

    @Test
    fun changeSettingsHoldsTheStartAndConfirmingGoesOnAndIsNotAskedAgain() {
        val viewed = mutableMapOf<SettingsRecommendationType, MutableState<Boolean>>()
        // The reader creates a false flag for a type the first time it is asked; the writer uses
        // getValue, so it throws for a type that was never read first.
        val flow = SettingsRecommendationDialogFlow(MutableStateFlow("Rosie"), MutableStateFlow(SkuType.MaxCombo),
            { viewed.getOrPut(it) { mutableStateOf(false) } }, { value, type -> viewed.getValue(type).value = value })
        compose.setContent {
            OasisAppTheme {
                Box(Modifier.fillMaxSize()) { flow.Render() }
                FullscreenOverlay()
            }
        }
        val mopOnly = RoutineCommand(CommandType.START, "robot1", params = CommandParams(operatingMode = OperatingMode.MopOnly.mask))
        // Dispatchers.Unconfined runs the call on the calling thread until its first suspension,
        // so the sheet is up by the time async returns.
        fun check() = CoroutineScope(Dispatchers.Unconfined).async { flow.checkAlertComboVac(mopOnly, isStart = true) }

        val held = check()
        compose.onNodeWithText("Change settings").performClick()
        compose.waitForIdle()
        // getCompleted throws while the deferred is still pending, so this also proves the tap
        // ended the check; the answer is false, meaning that changing settings holds the start.
        assertFalse(held.getCompleted())
        // Declining leaves the mop recommendation unviewed, so the next check shows the sheet
        // again.
        assertFalse(viewed.getValue(SettingsRecommendationType.Mop).value)

        val confirmed = check()
        compose.onNodeWithText("Start routine").performClick()
        compose.waitForIdle()
        // Confirming returns true and marks the mop recommendation viewed through the writer
        // lambda.
        assertTrue(confirmed.getCompleted())
        assertTrue(viewed.getValue(SettingsRecommendationType.Mop).value)

        // once viewed, the next start goes on at once, without a sheet
        assertEquals(true, check().getCompleted())
    }
}
