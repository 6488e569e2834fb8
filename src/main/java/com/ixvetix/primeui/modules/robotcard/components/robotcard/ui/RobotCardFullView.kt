/*
 * Draws a full-width robot status card whose shadow, background, text and icon colours all come
 * from the given RobotCardState. Inside a rounded, bordered Box, a padded Column shows a top row
 * (robot name, a charge icon while charging, and the battery percentage) above a product status
 * line, and an optional arrow sits over the card's right edge. The battery accessibility
 * description is built once and shared by the charge icon and the percentage text. The private
 * previews at the end render the card inside OasisAppTheme for several states, battery levels and
 * text lengths.
 */
package com.ixvetix.primeui.modules.robotcard.components.robotcard.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.ixvetix.irobotui.R
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.colors.localColorScheme
import com.ixvetix.irobotui.elements.text.NoFontScale
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.extentions.errorShadow
import com.ixvetix.irobotui.extentions.shadow
import com.ixvetix.irobotui.ui.theme.OasisAppTheme
import com.ixvetix.primeui.modules.robotcard.components.robotcard.contracts.RobotCardState

/**
 * RobotCardFullView never applies this height itself; a caller caps the card with it through the
 * modifier, as the last preview does with heightIn(max = RobotCardFullHeight).
 */
val RobotCardFullHeight = 80.dp

/**
 * The caller's modifier comes first in the chain, so any size limit it sets bounds the border,
 * shadow and background as well. batteryLevel is shown as given with a percent sign, with no
 * clamping, so 99 renders "99%".
 */
@Composable
fun RobotCardFullView(
    batteryLevel: Int,
    robotName: String,
    isCharging: Boolean,
    cardState: RobotCardState,
    productStatus: String?,
    modifier: Modifier = Modifier,
    showArrow: Boolean = true
) {
    val colors = localColorScheme.current

    // Order matters here: the shadow is added before clip, and clip and background use the same
    // round shape as the border so the corners line up.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .border(
                Sizes.Border.bold,
                colors.border.secondary,
                RoundedCornerShape(Sizes.Radius.round)
            )
            .let {
                // Only the Error state takes errorShadow. Every other state falls through to the
                // regular shadow tinted with the theme's shadow colour.
                if (cardState == RobotCardState.Error) {
                    it.errorShadow(Sizes.Radius.round)
                } else {
                    it.shadow(
                        colors.effects.shadowColor,
                        Sizes.Radius.round,
                        Sizes.Radius.small,
                        2.dp,
                        0.dp,
                        Sizes.Spacing.xs
                    )
                }
            }
            .clip(RoundedCornerShape(Sizes.Radius.round))
            .background(color = cardState.backgroundColor, RoundedCornerShape(Sizes.Radius.round))
    ) {

        // Text content
        Column(
            modifier = Modifier.padding(
                start = Sizes.Spacing.l,
                top = Sizes.Spacing.m,
                end = Sizes.Spacing.xxl,
                bottom = Sizes.Spacing.m
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Battery info
            val batteryAccessibilityDescription = stringResource(
                if (!isCharging) R.string.accessibility_robotStatusCard_batteryStatus else R.string.accessibility_robotStatusCard_batteryStatus_charging,
                batteryLevel
            )

            // The name gets weight(1f), so it takes whatever width the charge icon and percentage
            // leave and ellipsizes on one line. The icon and percentage keep their natural size at
            // the row's end.
            Row(
                modifier = Modifier.padding(top = Sizes.Spacing.xs, end = Sizes.Spacing.s),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The name and the status line are wrapped in NoFontScale, while the percentage
                // text below is not.
                NoFontScale {
                    StyledText(
                        text = robotName,
                        style = MaterialTheme.typography.labelLarge.copy(lineHeight = TextUnit.Unspecified),
                        color = cardState.textColor,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        modifier = Modifier
                            .weight(1f)
                            .heightIn(max = 72.dp)
                    )
                }

                // The charge icon only appears while isCharging is true. It carries the same
                // charging-aware description as the percentage text.
                if (isCharging) {
                    Icon(
                        painter = painterResource(R.drawable.prime_ic_charge_battery),
                        contentDescription = batteryAccessibilityDescription,
                        modifier = Modifier
                            .padding(bottom = Sizes.Spacing.xs)
                            .size(Sizes.Spacing.m),
                        tint = cardState.iconColor
                    )
                }

                // accessibilityLabel replaces the bare "85%" with the full battery description. No
                // overflow is set here, unlike the name.
                StyledText(
                    text = "$batteryLevel%",
                    style = MaterialTheme.typography.labelMedium.copy(lineHeight = TextUnit.Unspecified),
                    color = cardState.textColor,
                    maxLines = 1,
                    accessibilityLabel = batteryAccessibilityDescription,
                    modifier = Modifier
                        .heightIn(max = 72.dp)
                )
            }

            // When productStatus is null, the preview renders a placeholder "Robot status" and the
            // running app gets an empty string. Long statuses are cut to two lines with an
            // ellipsis.
            NoFontScale {
                StyledText(
                    text = productStatus ?: if (LocalInspectionMode.current) "Robot status" else "",
                    style = MaterialTheme.typography.bodyMedium.copy(lineHeight = TextUnit.Unspecified),
                    color = cardState.textColor,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier
                        .padding(top = Sizes.Spacing.xs)
                )
            }
        }

        // Right arrow indicator
        if (showArrow) {
            // The arrow is aligned to the Box's centre end and overlays the column, whose xxl end
            // padding keeps text clear of it. size comes before padding, so the end padding is
            // taken out of the xxxl box and the drawn icon is smaller than xxxl. The robot name
            // serves as its content description.
            Icon(
                painter = painterResource(R.drawable.material_ic_keyboard_arrow_right_black_24dp),
                contentDescription = robotName,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .size(Sizes.Spacing.xxxl)
                    .padding(end = Sizes.Spacing.m),
                tint = cardState.iconColor
            )
        }
    }
}

/**
 * Error state while charging at 99%, so the charge icon and the error shadow show together.
 */
@Preview
@Composable
private fun PreviewBatteryChip99Charging() {
    OasisAppTheme {
        RobotCardFullView(
            batteryLevel = 99,
            robotName = "Robot Name",
            productStatus = "Roadblock in your **living room**, I've made you cookies",
            isCharging = true,
            cardState = RobotCardState.Error,
            modifier = Modifier
        )
    }
}

/**
 * Same Error card without charging; the icon is absent and a short name leaves the row mostly
 * empty.
 */
@Preview
@Composable
private fun PreviewBatteryChip85() {
    OasisAppTheme {
        RobotCardFullView(
            batteryLevel = 85,
            robotName = "Juks",
            productStatus = "Roadblock in your **living room**, I've made you cookies",
            isCharging = false,
            cardState = RobotCardState.Error,
            modifier = Modifier
        )
    }
}

/**
 * Ready state, exercising the regular shadow branch rather than errorShadow.
 */
@Preview
@Composable
private fun PreviewBatteryChip20() {
    OasisAppTheme {
        RobotCardFullView(
            batteryLevel = 20,
            robotName = "Robot Name",
            productStatus = "Ready to work!",
            isCharging = false,
            modifier = Modifier,
            cardState = RobotCardState.Ready
        )
    }
}

/**
 * Battery at 0% with a status text repeated to overflow the two-line limit.
 */
@Preview
@Composable
private fun PreviewBatteryChip0() {
    OasisAppTheme {
        RobotCardFullView(
            batteryLevel = 0,
            robotName = "Robot Name",
            productStatus = "Brushroll Replacement reminder Brushroll Replacement reminder",
            isCharging = false,
            cardState = RobotCardState.Error,
            modifier = Modifier
        )
    }
}

/**
 * NoMopAttached state, with the card height capped by RobotCardFullHeight through the modifier.
 */
@Preview
@Composable
private fun PreviewBatteryChip85LongName() {
    OasisAppTheme {
        RobotCardFullView(
            batteryLevel = 85,
            robotName = "Roomba 965",
            productStatus = "Roadblock in your **living room**, I've made you cookies",
            isCharging = false,
            modifier = Modifier.heightIn(max = RobotCardFullHeight),
            cardState = RobotCardState.NoMopAttached
        )
    }
}
