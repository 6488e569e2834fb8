/*
 * Shows a survey intro screen: a scrolling stack of title, subtitle, a rounded image and body
 * text, with a full-width primary button below it that calls the caller's navigation callback. The
 * outer column gives the scroll area all the height the button leaves free. The button therefore
 * stays at the bottom, and only the text and image above it scroll. A preview renders the screen
 * inside a preview theme with a do-nothing callback.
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ixvetix.irobotui.R
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.buttons.ButtonVariant
import com.ixvetix.irobotui.elements.buttons.StyledButton
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.irobotui.util.StringResource

/**
 * The caller's modifier reaches only the outer Box, because the inner layouts start from a fresh
 * Modifier. Each button tap invokes navigateToPeople. Apart from the remembered scroll position,
 * the view keeps no state.
 */
@Composable
fun MessMakersSurveyIntroView(
    modifier: Modifier = Modifier,
    navigateToPeople: () -> Unit,
) {
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // weight(1f) makes this column take whatever height is left after the button is
            // measured. The padding is applied before verticalScroll, so the 78dp top inset sits
            // outside the scrolling area and does not scroll away with the content.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(
                        start = Sizes.Spacing.L,
                        top = 78.dp,
                        end = Sizes.Spacing.L,
                        bottom = 0.dp
                    )
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The text blocks receive a StringResource.Id wrapper, while the button below
                // receives a string already resolved with stringResource.
                StyledText(
                    text = StringResource.Id(R.string.mess_maker_survey_welcome_title),
                    color = MaterialTheme.colorScheme.primary,
                    style = StyledTypography.titleM
                )
                Spacer(modifier = Modifier.height(Sizes.Spacing.M))
                StyledText(
                    text = StringResource.Id(R.string.mess_maker_survey_welcome_subtitle),
                    color = MaterialTheme.colorScheme.primary,
                    style = StyledTypography.bodyM
                )
                Spacer(modifier = Modifier.height(Sizes.Spacing.M))
                // fillMaxWidth with ContentScale.Crop scales the image to cover its bounds and
                // cuts off any overflow. The clip then rounds the corners with a 12dp radius.
                Image(
                    painter = painterResource(id = R.drawable.prime_mess_makers_survey_intro),
                    contentDescription = "secondImageRes",
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(shape = RoundedCornerShape(12.dp)),
                    contentScale = ContentScale.Crop
                )
                Spacer(modifier = Modifier.height(Sizes.Spacing.M))
                StyledText(
                    text = StringResource.Id(R.string.mess_maker_survey_welcome_body),
                    color = MaterialTheme.colorScheme.primary,
                    style = StyledTypography.bodyM
                )
            }


            // The button is placed outside the scrolling column, so it is always visible. Its top
            // padding is zero and its bottom padding is Sizes.Spacing.L.
            StyledButton(
                modifier = Modifier.padding(
                    start = Sizes.Spacing.L,
                    top = 0.dp,
                    end = Sizes.Spacing.L,
                    bottom = Sizes.Spacing.L
                ),
                onClick = navigateToPeople,
                text = stringResource(R.string.lets_go),
                variant = ButtonVariant.PrimaryMaxWidth
            )
        }
    }
}

@Preview
@Composable
fun SampleMessMakersSurveyIntroViewPreview() {
    OasisPreviewTheme {
        // The empty lambda makes the button do nothing when tapped in the preview.
        MessMakersSurveyIntroView(
            modifier = Modifier,
            navigateToPeople = {}
        )
    }
}
