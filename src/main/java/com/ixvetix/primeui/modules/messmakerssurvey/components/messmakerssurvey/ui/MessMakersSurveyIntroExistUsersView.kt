/*
 * Draws a full-screen survey intro screen: a close icon at the top right, a full-width picture, a
 * title, two body texts and a primary button at the bottom. The view keeps no state of its own
 * apart from the scroll position and only forwards taps to the two callbacks it receives. The
 * close icon calls onCloseClick, and the button calls navigateToPeople.
 */
package com.ixvetix.primeui.modules.messmakerssurvey.components.messmakerssurvey.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.ixvetix.irobotui.R
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.buttons.ButtonVariant
import com.ixvetix.irobotui.elements.buttons.StyledButton
import com.ixvetix.irobotui.elements.icons.Icons
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.irobotui.util.text

/**
 * What happens after each tap is up to the caller, since both actions arrive here only as lambdas.
 */
@Composable
fun MessMakersSurveyIntroExistUsersView(
    modifier: Modifier = Modifier,
    navigateToPeople: () -> Unit,
    onCloseClick: () -> Unit,
) {
    // The caller's modifier is applied to this outer Box, so the caller can size or position the
    // whole screen, while TopStart pins the column to the top-left corner.
    Box(
        modifier
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        // rememberScrollState keeps the scroll offset across recompositions. The bottom padding is
        // zero so that the button's own bottom padding sets the final gap.
        Column(
            modifier =
            Modifier.fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(start = Sizes.Spacing.L, end = Sizes.Spacing.L, bottom = 0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // align(End) moves only this icon to the right edge, while the rest of the column
            // stays start-aligned. Because padding comes before clip and clickable, the vertical
            // padding is not part of the rounded 8dp tap area.
            Image(
                modifier =
                Modifier.align(Alignment.End)
                    .padding(
                        vertical = Sizes.Spacing.L,
                    )
                    .clip(RoundedCornerShape(8.dp))
                    .clickable { onCloseClick() },
                painter = Icons.Navigation.closeRound,
                contentDescription = "",
                contentScale = ContentScale.Crop,
            )

            Spacer(Modifier.height(Sizes.Spacing.M))

            // The picture fills the column width, is scaled and cropped to fill its bounds, and
            // has 12dp rounded corners.
            Image(
                painter = painterResource(R.drawable.image_caption_exist_user),
                contentDescription = "",
                modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)),
                contentScale = ContentScale.Crop,
            )

            Spacer(Modifier.height(Sizes.Spacing.L))

            // The title uses titleM, and both body texts below use bodyM, all in the theme's
            // primary color.
            StyledText(
                text = "",
                typography = StyledTypography.titleM,
                color = MaterialTheme.colorScheme.primary,
            )

            Spacer(Modifier.height(Sizes.Spacing.M))

            StyledText(
                text = "",
                typography = StyledTypography.bodyM,
                color = MaterialTheme.colorScheme.primary,
            )

            StyledText(
                text = "",
                typography = StyledTypography.bodyM,
                color = MaterialTheme.colorScheme.primary,
            )

            Spacer(Modifier.weight(1f))

            // This start padding is added on top of the column's own horizontal padding. The label
            // comes from the lets_go string resource.
            StyledButton(
                modifier = Modifier.padding(start = Sizes.Spacing.L, bottom = Sizes.Spacing.L),
                text = text(StringResource.Id(R.string.lets_go)),
                variant = ButtonVariant.primaryMaxWidth,
                onClick = navigateToPeople,
            )
        }
    }
}

/**
 * The preview shows the screen inside the preview theme, with both callbacks doing nothing.
 */
@Composable
fun SampleMessMakersSurveyIntroExistUsersViewPreview() {
    OasisPreviewTheme { MessMakersSurveyIntroExistUsersView(navigateToPeople = {}, onCloseClick = {}) }
}
