/*
 * Renders a fixed-size 280 by 136 dp routine card whose border color, text color and background
 * drawable are derived from the variant and the selected and disabled flags, followed by a
 * placeholder wrapper and previews. RoutineCard first computes those three values and reads the
 * haptic handle during composition. It then draws a clipped, bordered, clickable box that layers
 * the background image under a column of texts. The preview loops over every RoutineCardVariant
 * entry and shows each one in its default, selected and disabled states.
 */
package com.ixvetix.irobotui.components.cards

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ixvetix.irobotui.R
import com.ixvetix.irobotui.components.AnimatedStubForContent
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.colors.localColorScheme
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.irobotui.extentions.shadow
import com.ixvetix.irobotui.ui.theme.OasisAppTheme
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.irobotui.util.text

/**
 *  RoutineCard shows a routine with a heading, a sub heading and a time
 *  @param heading Expects a StringResource for the header i.e. Sunday
 *  @param subHeading Expects a StringResource for the sub header i.e. Every
 *  @param time Expects a StringResource for the time aspect of the routine i.e. 14:12 am
 *  @param variant Variant of the component, expects a RoutineCardVariant, such as:
 *  [Default] This is the default card
 *  [Recommendation] This is the recommendation card
 *  @param isSelected Boolean that indicates the selected status of the component. It defaults to
 *  false
 *  @param isDisabled Boolean that indicates the disabled status of the component. It defaults to
 *  false
 *  @param onClick Called after a haptic feedback when the enabled card is clicked
 */
@Composable
fun RoutineCard(
    modifier: Modifier = Modifier,
    heading: StringResource = StringResource.None,
    subHeading: StringResource = StringResource.None,
    time: StringResource = StringResource.None,
    variant: RoutineCardVariant = RoutineCardVariant.Default,
    isSelected: Boolean = false,
    isDisabled: Boolean = false,
    onClick: () -> Unit = { }
) {
    val colors = localColorScheme.current

    // The Recommendation variant always gets borderDisabled, so on that variant selection shows
    // only through the background drawable. For example, Recommendation with isSelected true gives
    // borderDisabled plus routine_card_background_recommendation_selected.
    val borderColor = if (isDisabled || variant == RoutineCardVariant.Recommendation) {
        colors.borderDisabled
    } else {
        if (isSelected) colors.borderPrimary else colors.borderSecondary
    }

    // Branch order matters: isDisabled is checked first, so a disabled Recommendation card uses
    // contentDisabled rather than contentOnDark.
    val contentColor = when {
        isDisabled -> colors.contentDisabled
        variant == RoutineCardVariant.Recommendation -> colors.contentOnDark
        else -> colors.contentPrimary
    }

    // This is a two-level choice: the variant picks the drawable family, then disabled beats
    // selected within it. Any variant other than Recommendation falls into the default family.
    val backgroundImage = when (variant) {
        RoutineCardVariant.Recommendation -> {
            when {
                isDisabled -> R.drawable.routine_card_background_recommendation_disabled
                isSelected -> R.drawable.routine_card_background_recommendation_selected
                else -> R.drawable.routine_card_background_recommendation
            }
        }

        else -> {
            when {
                isDisabled -> R.drawable.routine_card_background_disabled
                isSelected -> R.drawable.routine_card_background_selected
                else -> R.drawable.routine_card_background_default
            }
        }
    }

    // The value is read here during composition because the clickable lambda is not composable and
    // cannot read a CompositionLocal itself.
    val haptic = LocalHapticFeedback.current

    // The caller's modifier is applied first, then the fixed size. The clip comes before border,
    // background and clickable, so the surfaceInvert fill and the click indication follow the
    // rounded shape.
    Box(
        modifier = modifier
            .width(280.dp)
            .height(136.dp)
            .shadow(
                colors.shadowColor,
                Sizes.Radius.round,
                Sizes.Radius.small,
                2.dp
            )
            .clip(RoundedCornerShape(Sizes.Radius.round))
            .border(
                width = Sizes.Border.subtle,
                color = borderColor,
                shape = RoundedCornerShape(Sizes.Radius.round)
            )
            .background(colors.surfaceInvert)
            .clickable(enabled = !isDisabled) {
                // Haptic feedback fires before the callback. When isDisabled is true the clickable
                // is disabled, so neither runs.
                haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                onClick()
            },
        contentAlignment = Alignment.TopStart
    ) {
        // The image fills the card height and is anchored bottom-end. ContentScale.FillBounds
        // stretches the drawable to those bounds without keeping its aspect ratio.
        Image(
            painter = painterResource(id = backgroundImage),
            contentDescription = "",
            modifier = Modifier
                .fillMaxHeight()
                .align(Alignment.BottomEnd)
                .clip(RoundedCornerShape(Sizes.Radius.round)),
            contentScale = ContentScale.FillBounds
        )

        // The column is declared after the image, so the texts draw on top of it. fillMaxSize
        // gives the column the full card height that the weighted spacer below needs.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(Sizes.Spacing.m),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The sub heading is rendered above the heading and is limited to a single line.
            StyledText(
                text = subHeading.text(),
                textStyle = StyledTypography.labelM,
                color = contentColor,
                maxLines = 1
            )

            Spacer(Modifier.height(Sizes.Spacing.s))

            // The heading uses plain Text with fillMaxWidth and allows up to two lines, unlike the
            // single-line StyledText labels around it.
            Text(
                text = heading.text(),
                modifier = Modifier.fillMaxWidth(),
                style = StyledTypography.bodyL,
                color = contentColor,
                maxLines = 2,
            )

            // The time row appears only when time differs from StringResource.None. The weight(1f)
            // spacer then takes the column's leftover height and pushes the time to the bottom of
            // the padded area.
            if (time != StringResource.None) {
                Spacer(Modifier.weight(1f))

                StyledText(
                    text = time.text(),
                    textStyle = StyledTypography.bodyM,
                    color = contentColor,
                    maxLines = 1
                )
            }
        }
    }
}

/**
 * This placeholder passes an all-default card, with None texts and the Default variant, to
 * AnimatedStubForContent.
 */
@Composable
fun RoutineCardStub() {
    AnimatedStubForContent { RoutineCard() }
}

/**
 * Two previews render the same content: this one in night mode and the next in the default mode,
 * both on a white background.
 */
@Preview(
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    name = "RoutineCard",
    showBackground = true,
    backgroundColor = 0xFFFFFFFF,
)
@Preview(
    showBackground = true,
    backgroundColor = 0xFFFFFFFF,
)
@Composable
private fun PreviewRoutineCardVariants() {
    OasisAppTheme {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(Sizes.Spacing.l)
        ) {
            // For each variant, a title is followed by three cards with identical texts:
            // unflagged, selected, and disabled.
            for (variant in RoutineCardVariant.entries){
                Text(
                    text = "${variant.name} variants",
                    style = StyledTypography.bodyXL,
                    color = localColorScheme.current.contentPrimary
                )

                RoutineCard(
                    heading = StringResource.Raw("Sunday"),
                    subHeading = StringResource.Raw("Every"),
                    time = StringResource.Raw("14:12 am"),
                    variant = variant,
                    modifier = Modifier
                )

                RoutineCard(
                    heading = StringResource.Raw("Sunday"),
                    subHeading = StringResource.Raw("Every"),
                    time = StringResource.Raw("14:12 am"),
                    variant = variant,
                    modifier = Modifier,
                    isSelected = true
                )

                RoutineCard(
                    heading = StringResource.Raw("Sunday"),
                    subHeading = StringResource.Raw("Every"),
                    time = StringResource.Raw("14:12 am"),
                    variant = variant,
                    modifier = Modifier,
                    isDisabled = true
                )
            }
        }

        // This spacer is a sibling of the column inside the theme content, so the column's
        // spacedBy arrangement does not apply to it.
        Spacer(Modifier.height(Sizes.Spacing.m))
    }
}
