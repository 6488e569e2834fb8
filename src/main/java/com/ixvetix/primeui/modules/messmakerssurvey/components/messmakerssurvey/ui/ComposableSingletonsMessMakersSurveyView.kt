/*
 * Holds the fixed pieces of a discard-changes dialog: two button labels, a title and a body, each
 * a styled text read from a string resource. It also holds a preview that renders the survey view
 * with all of its default arguments.
 */
package com.ixvetix.primeui.modules.messmakerssurvey.components.messmakerssurvey.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import com.ixvetix.irobotui.R
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.irobotui.util.StringResource

/**
 * The two button labels take a RowScope receiver so they can sit inside row-based button content.
 * Typography steps down from labelL for the title to labelM for the buttons and bodyM for the
 * description.
 */
object `ComposableSingletons$MessMakersSurveyViewKt` {
    // Label of the "discard changes" dialog button
    internal val `lambda$1310508667`: @Composable RowScope.() -> Unit = {
        StyledText(
            StringResource.Id(R.string.mess_maker_survey_discard_changes),
            StyledTypography.labelM
        )
    }

    // Label of the "keep editing" dialog button
    internal val `lambda$479855033`: @Composable RowScope.() -> Unit = {
        StyledText(
            StringResource.Id(R.string.mess_maker_survey_keep_editing),
            StyledTypography.labelM
        )
    }

    // Dialog title
    internal val `lambda$_1364592300`: @Composable () -> Unit = {
        StyledText(
            StringResource.Id(R.string.mess_maker_survey_discard_changes_question),
            StyledTypography.labelL
        )
    }

    // Dialog body text
    internal val `lambda$_1779919117`: @Composable () -> Unit = {
        StyledText(
            StringResource.Id(R.string.mess_maker_survey_dialog_description),
            StyledTypography.bodyM
        )
    }

    // Preview content: the survey view with its default modifier
    internal val `lambda$1883283648`: @Composable () -> Unit = {
        MessMakersSurveyView()
    }
}
