/*
 * Keeps three composable lambdas as single shared instances, each made once with its own fixed key
 * and tracking turned off. One draws the whole survey view for previews. The other two draw the
 * survey error title and error description texts.
 */
package com.ixvetix.primeui.modules.fullScreenSurvey.components.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

import com.ixvetix.irobotui.R
import com.ixvetix.irobotui.elements.colors.localColorScheme
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.irobotui.util.text

internal object ComposableSingletonsFullScreenSurveyViewKt {

    internal val previewLambda = composableLambdaInstance(
        key = 320269557,
        tracked = false,
        block = @Composable {
            // Uses FullScreenSurveyView with only its default arguments, so the preview shows
            // whatever state those defaults produce.
            FullScreenSurveyView()
        },
    )

    internal val errorTitleLambda = composableLambdaInstance(
        key = -1678270642,
        tracked = false,
        block = @Composable {
            // The title text comes from the common survey error title string resource and uses the
            // Label.l style.
            StyledText(
                text = text(StringResource.Id(R.string.common_survey_error_title)),
                style = StyledTypography.Label.l,
            )
        },
    )

    internal val errorDescriptionLambda = composableLambdaInstance(
        key = -339778387,
        tracked = false,
        block = @Composable {
            // The description is read from the composition local color scheme, so its secondary
            // content color follows whichever scheme is provided above this composable.
            StyledText(
                text = text(StringResource.Id(R.string.fullscreen_survey_error_description)),
                style = StyledTypography.Body.m,
                color = localColorScheme.current.contentSecondary,
            )
        },
    )
}
