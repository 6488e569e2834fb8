/*
 * Renders a fixed-size 136 by 140 dp tappable card with a title above a plus icon. A private
 * builder supplies the default color, corner radius and shadow flag from the current color scheme.
 * The card uses that one corner radius for its shadow, clip, background and border. A tap gives
 * haptic feedback and then calls the caller's callback.
 */
package com.ixvetix.irobotui.components.cards

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.colors.LocalColorScheme
import com.ixvetix.irobotui.elements.icons.ComposeVectors
import com.ixvetix.irobotui.elements.icons.vectors.plusAdd
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.irobotui.extentions.shadow
import com.ixvetix.irobotui.ui.theme.OasisAppTheme
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.irobotui.util.text

/**
 * This builder is composable because its default color is read from a composition local; it
 * supplies the card's default style.
 */
@Composable
private fun routineCardStyle(
    color: Color = LocalColorScheme.current.surfaceInvert,
    cornerRadius: Dp = 16.dp,
    hasShadow: Boolean = true,
) = NewRoutineCardStyle(
    color = color,
    cornerRadius = cornerRadius,
    hasShadow = hasShadow,
)

@Composable
fun NewRoutineCardView(
    title: StringResource,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    style: NewRoutineCardStyle = routineCardStyle(),
) {
    val feedback = LocalHapticFeedback.current
    // When hasShadow is false this becomes the empty Modifier, so the chain below loses only the
    // shadow.
    val shadowModifier = if (style.hasShadow) {
        // The blur works out to 8.dp / 4 = 2.dp, and the shadow uses the card's corner radius so
        // it follows the rounded outline.
        Modifier.shadow(
            color = LocalColorScheme.current.shadowColor,
            borderRadius = style.cornerRadius,
            offsetY = Sizes.Radius.small,
            blurRadius = 8.dp / 4,
        )
    } else {
        Modifier
    }

    // The shadow comes before clip so it is not cut off, and clip comes before clickable so the
    // ripple stays inside the corners. Padding comes last, so only the content is inset.
    // SpaceBetween puts the title at the top and the icon at the bottom.
    Column(
        modifier = modifier
            .height(136.dp)
            .width(140.dp)
            .then(shadowModifier)
            .clip(RoundedCornerShape(style.cornerRadius))
            .background(style.color, RoundedCornerShape(style.cornerRadius))
            .clickable {
                // Haptic feedback is given before the click is forwarded
                feedback.performHapticFeedback(HapticFeedbackType.LongPress)
                onClick()
            }
            .border(
                width = Sizes.Border.subtle,
                color = LocalColorScheme.current.borderSecondary,
                shape = RoundedCornerShape(style.cornerRadius),
            )
            .padding(Sizes.Spacing.m),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = title.text(),
            color = LocalColorScheme.current.contentPrimary,
            style = StyledTypography.bodyL,
        )
        // A null contentDescription leaves the icon out of accessibility, so the title alone
        // describes the card.
        Icon(
            imageVector = ComposeVectors.GeneralIcons.plusAdd,
            contentDescription = null,
            modifier = Modifier,
            tint = LocalColorScheme.current.contentPrimary,
        )
    }
}

@Preview
@Composable
private fun NewRoutineCardViewPreview() {
    // Shows the card with its default style and a click that does nothing.
    OasisAppTheme {
        NewRoutineCardView(
            title = StringResource.create(
                Res.string.components_cards_new_routine_create_routine_card_text,
                "Create a routine",
            ),
            onClick = {},
        )
    }
}
