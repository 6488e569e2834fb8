/*
 * Defines a serializable navigation destination that shows a survey full screen, with no top bar.
 * When composed, it reports the survey as presented once, then renders the survey view with its
 * five fields and a back callback that pops navigation.
 */
package com.ixvetix.home.navigation.destination

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import com.ixvetix.home.navigation.LocalAppCore
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.primeui.modules.fullScreenSurvey.components.contracts.FullScreenSurveyParams
import com.ixvetix.primeui.modules.fullScreenSurvey.components.ui.FullScreenSurveyView
import kotlinx.serialization.Serializable

@Serializable
data class FullScreenSurveyDestination(
    val assetId: String,
    val surveyId: String,
    val eventId: String,
    val title: String,
    val titleId: String,
) : ScreenDestination() {
    override fun topBarTitle(): StringResource.None = StringResource.None

    override fun screenUri(): String = "FullScreenSurvey"

    @Composable
    override fun Screen() {
        val core = LocalAppCore.current
        // Keyed on Unit, so the report runs once per entry into composition, not on each
        // recomposition.
        LaunchedEffect(Unit) {
            core.coreInteraction.notifySurveyPresented(assetId, surveyId)
        }

        val params = FullScreenSurveyParams(assetId, surveyId, eventId, title, titleId)
        val navigationActions = core.navigationActions
        // Remembering the bound reference keeps the same callback across recompositions until
        // navigationActions changes.
        val onPop = remember(navigationActions) { navigationActions::pop }
        FullScreenSurveyView(params, onPop)
    }

    override fun hasTopBar(): Boolean = false

    @Composable
    override fun topBarMenu(): Nothing? = null
}
