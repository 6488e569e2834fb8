/*
 * Describes a serializable navigation destination, with route "MessMakersSurvey", that carries an
 * asset id and the survey step to open and hands both to the survey view; the screen has no top
 * bar, title or menu.
 */
package com.ixvetix.home.navigation.destination

import androidx.compose.runtime.Composable
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.primeui.common.LogScreen
import com.ixvetix.primeui.modules.messmakerssurvey.components.messmakerssurvey.contracts.MessMakersSurveyParams
import com.ixvetix.primeui.modules.messmakerssurvey.components.messmakerssurvey.ui.MessMakersSurveyView
import kotlinx.serialization.Serializable
// Aliased because the survey step enum shares this class's simple name.
import com.ixvetix.primeui.modules.messmakerssurvey.components.messmakerssurvey.contracts.MessMakersSurveyDestination as SurveyDestination

/**
 * Both properties have defaults, so kotlinx serialization treats them as optional: a destination
 * decoded without them opens the intro step with an empty asset id.
 */
@Serializable
data class MessMakersSurveyDestination(
    val assetId: String = "",
    val destination: SurveyDestination = SurveyDestination.INTRO,
) : ScreenDestination() {
    override fun topBarTitle() = StringResource.None

    @Composable
    override fun topBarMenu(): Nothing? = null

    override fun hasTopBar() = false

    override fun screenUri(): String = "MessMakersSurvey"

    @Composable
    override fun Screen() {
        LogScreen("MyHomeDestination Screen() called")
        // The asset id and the step are wrapped into one params object, so the view opens on
        // whichever step this destination was built with.
        MessMakersSurveyView(MessMakersSurveyParams(assetId, destination))
    }
}
