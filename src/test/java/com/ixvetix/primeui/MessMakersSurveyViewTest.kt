/*
 * Makes two checks. The survey view keeps the step the user reached when its composition is
 * recreated from saved state. The disabled modifier stops taps from reaching clickable children.
 * The survey runs on its mock presenter, supplied by LocalCurrentPresenter, inside a
 * StateRestorationTester.
 */
package com.ixvetix.primeui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.StateRestorationTester
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.ixvetix.irobotui.R
import com.ixvetix.irobotui.composeRuleWithActivity
import com.ixvetix.irobotui.ui.theme.OasisAppTheme
import com.ixvetix.primeui.common.LocalCurrentPresenter
import com.ixvetix.primeui.modules.messmakerssurvey.components.messmakerssurvey.contracts.MessMakersSurveyDestination
import com.ixvetix.primeui.modules.messmakerssurvey.components.messmakerssurvey.contracts.MessMakersSurveyParams
import com.ixvetix.primeui.modules.messmakerssurvey.components.messmakerssurvey.ui.MessMakersSurveyView
import com.ixvetix.primeui.modules.messmakerssurvey.components.messmakerssurvey.ui.disabled
import com.ixvetix.primeui.modules.messmakerssurvey.components.messmakerssurvey.ui.getMessMakersSurveyMock
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode

@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class MessMakersSurveyViewTest {
    private val rules = composeRuleWithActivity()
    private val compose = rules.first

    @get:Rule
    val chain: RuleChain = rules.second

    private fun text(id: Int) = ApplicationProvider.getApplicationContext<android.app.Application>().getString(id)

    @Test
    fun aRecreatedSurveyStaysOnTheStepTheUserReached() {
        val survey = getMessMakersSurveyMock()
        // Content must be set through the tester rather than the compose rule, so that the tester
        // can later recreate it.
        val restoration = StateRestorationTester(compose)
        restoration.setContent {
            OasisAppTheme {
                CompositionLocalProvider(LocalCurrentPresenter provides survey) {
                    MessMakersSurveyView(MessMakersSurveyParams("a1", MessMakersSurveyDestination.PEOPLE))
                }
            }
        }
        compose.onNodeWithText(text(R.string.mess_maker_survey_household_question)).assertExists()
        // Next moves from the household question of the PEOPLE step to the following question.
        compose.onNodeWithText(text(R.string.next_button_label)).performClick()

        // Saves the instance state and rebuilds the composition from it. The furry friends
        // question still showing means the reached step survives the restore.
        restoration.emulateSavedInstanceStateRestore()
        compose.onNodeWithText(text(R.string.mess_maker_survey_furry_friends_question)).assertExists()
    }

    @Test
    fun aDisabledContainerKeepsTapsFromItsClickableChildren() {
        var taps = 0
        compose.setContent {
            // disabled(true) sits on the parent, and the child's own clickable is the one tested.
            Box(Modifier.disabled(true)) { Text("Plus", Modifier.clickable { taps++ }) }
        }
        compose.onNodeWithText("Plus").performClick()
        // No taps arrive, so the parent's modifier blocks the child's click.
        assertEquals(0, taps)
    }
}
