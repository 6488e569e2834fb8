/*
 * Shows the introduction screen for the mess makers survey: a cropped header image, a title and
 * two body paragraphs, with two full-width buttons pinned below them. The screen holds no state of
 * its own, and its only outputs are the two callbacks, so the caller decides where each button
 * leads. All texts come from string resources wrapped in StringResource.Id, and all spacing comes
 * from Sizes.Spacing tokens. A sample composable renders the view inside OasisPreviewTheme with
 * empty callbacks.
 */
package com.ixvetix.primeui.modules.messmakerssurvey.components.messmakerssurvey.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.ixvetix.irobotui.R
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.buttons.ButtonVariant
import com.ixvetix.irobotui.elements.buttons.StyledButton
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.irobotui.util.text

/**
 * The caller's modifier is applied only to the outer Box, and every inner child starts from a
 * fresh Modifier, so any caller padding or size limit applies once to the whole screen rather than
 * to each child.
 */
@Composable
fun MessMakersSurveyEducationIntroView(
    modifier: Modifier = Modifier,
    navigateToPeople: () -> Unit,
    skip: () -> Unit,
) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Only the scrolling inner Column has a weight, so the two buttons are measured first at
        // their natural height and the text area gets the rest; on a short screen the text scrolls
        // while the buttons stay in view.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Scrollable content takes the remaining space above the buttons
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(state = rememberScrollState())
            ) {
                // A fixed 270dp height with Crop fills the full width and trims the drawable's
                // overflow instead of letterboxing it, so the header height does not depend on the
                // image's aspect ratio.
                Image(
                    painter = painterResource(id = R.drawable.prime_update_2_1_d),
                    contentDescription = "rectangleImageRes",
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(270.dp),
                    contentScale = ContentScale.Crop
                )
                Spacer(modifier = Modifier.height(Sizes.Spacing.L))
                StyledText(
                    stringRes = StringResource.Id(id = R.string.mess_maker_survey_home_profile_title),
                    style = StyledTypography.titleM,
                    color = MaterialTheme.colorScheme.primary,
                    modifier = Modifier.padding(horizontal = Sizes.Spacing.L),
                )
                Spacer(modifier = Modifier.height(Sizes.Spacing.M))
                StyledText(
                    stringRes = StringResource.Id(id = R.string.mess_maker_survey_home_profile_description),
                    style = StyledTypography.bodyM,
                    color = MaterialTheme.colorScheme.primary,
                    modifier = Modifier.padding(horizontal = Sizes.Spacing.L),
                )
                Spacer(modifier = Modifier.height(Sizes.Spacing.M))
                StyledText(
                    stringRes = StringResource.Id(id = R.string.mess_maker_survey_home_profile_update_anytime),
                    style = StyledTypography.bodyM,
                    color = MaterialTheme.colorScheme.primary,
                    modifier = Modifier.padding(horizontal = Sizes.Spacing.L),
                )
            }

            // Top padding here separates the buttons from the scroll area. This button has no
            // bottom padding because the small Spacer below sets the gap between the two buttons.
            StyledButton(
                text = text(StringResource.Id(R.string.get_started)),
                type = ButtonVariant.primaryMaxWidth,
                onClick = navigateToPeople,
                modifier = Modifier
                    .padding(
                        start = Sizes.Spacing.L,
                        top = Sizes.Spacing.L,
                        end = Sizes.Spacing.L
                    )
            )
            Spacer(modifier = Modifier.height(Sizes.Spacing.S))
            // Bottom padding on this last button keeps the pair off the screen edge, and tapping
            // it only calls skip.
            StyledButton(
                text = text(StringResource.Id(R.string.skip_for_now)),
                type = ButtonVariant.secondaryMaxWidth,
                onClick = skip,
                modifier = Modifier
                    .padding(
                        start = Sizes.Spacing.L,
                        end = Sizes.Spacing.L,
                        bottom = Sizes.Spacing.L
                    )
            )
        }
    }
}

/**
 * Both callbacks are no-op lambdas, so tapping either button in this sample does nothing.
 */
@Composable
fun SampleMessMakersSurveyEducationIntroViewPreview() {
    OasisPreviewTheme {
        MessMakersSurveyEducationIntroView(
            navigateToPeople = {},
            skip = {}
        )
    }
}
