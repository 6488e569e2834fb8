/*
 * Draws a fixed-size routine card: a bordered, rounded box with an image anchored bottom-right,
 * under a full-size clickable column that shows the title. routineCardStyle supplies the default
 * background colour and corner radius from the theme, and SpotRoutineCardView uses them for the
 * background and for the inner clip and border. The outer clip and border use Sizes.Radius.Round
 * instead. A tap first plays long-press haptic feedback and then calls the caller's onClick.
 */
package com.ixvetix.irobotui.components.cards

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.ixvetix.irobotui.R
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.colors.LocalColorScheme
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.irobotui.ui.theme.OasisAppTheme

/**
 * The defaults are read from LocalColorScheme and Sizes during composition, which is why this is a
 * composable rather than a constant. It only packs its arguments into a SpotRoutineCardStyle.
 */
@Composable
private fun routineCardStyle(
    color: Color = LocalColorScheme.current.surfaceInvert,
    cornerRadius: Dp = Sizes.Spacing.M,
    hasShadow: Boolean = true
): SpotRoutineCardStyle {
    return SpotRoutineCardStyle(color, cornerRadius, hasShadow)
}

@Composable
fun SpotRoutineCardView(
    title: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    style: SpotRoutineCardStyle = routineCardStyle()
) {

    val haptic = LocalHapticFeedback.current
    // Read once and shared by the outer and inner borders, so both are drawn in the same colour.
    val borderColor = LocalColorScheme.current.borderSecondary

    // The caller's modifier comes first, and the fixed 140 by 136 dp size, clip, border and
    // background follow it. The outer shapes use Sizes.Radius.Round and the background uses
    // style.cornerRadius, so the edges line up only when those two radii are equal.
    Box(
        modifier = modifier
            .height(136.dp)
            .width(140.dp)
            .clip(RoundedCornerShape(Sizes.Radius.Round))
            .border(Sizes.Border.Subtle, borderColor, RoundedCornerShape(Sizes.Radius.Round))
            .background(color = style.color, shape = RoundedCornerShape(style.cornerRadius))
    ) {

        // The 54 dp top padding keeps the image clear of the title area. fillMaxHeight with
        // ContentScale.Fit scales it to the remaining height, anchored at the bottom-right corner.
        Image(
            painter = painterResource(R.drawable.spot_clean),
            contentDescription = "",
            contentScale = ContentScale.Fit,
            modifier = Modifier
                .fillMaxHeight()
                .padding(top = 54.dp)
                .align(Alignment.BottomEnd)
                .clip(shape = RoundedCornerShape(Sizes.Radius.Round))

        )


        // Gives haptic feedback before forwarding the click
        val onClickAction = remember(haptic, onClick) {
            {
                // Because remember is keyed on haptic and onClick, the lambda is rebuilt only when
                // one of them changes. The feedback always fires before the caller's handler runs.
                haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                onClick()
            }
        }

        // Declared after the Image, so it is drawn above it and, because it fills the Box, takes
        // clicks anywhere on the card. The caller's modifier is applied only on the
        // Box.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .clip(shape = RoundedCornerShape(style.cornerRadius))
                .clickable(onClick = onClickAction)
                .border(
                    Sizes.Border.Subtle,
                    borderColor,
                    RoundedCornerShape(style.cornerRadius)
                )
                .padding(Sizes.Spacing.M),
            verticalArrangement = Arrangement.SpaceBetween,

            horizontalAlignment = Alignment.Start

        ) {
            // The column has a single child, so SpaceBetween places the title at the top, inset by
            // Sizes.Spacing.M.
            Text(
                text = title,
                color = LocalColorScheme.current.contentPrimary,
                style = StyledTypography.bodyL
            )
        }



    }


}

@Preview
@Composable
private fun NewRoutineCardViewPreview() {
    OasisAppTheme {
    }
}
