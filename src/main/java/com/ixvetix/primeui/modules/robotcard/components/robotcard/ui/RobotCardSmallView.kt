/*
 * Draws a compact, rounded robot status card that shows an optional charge icon, a label and an
 * optional product status on one line, all capped at 288 by 48 dp. Colors come from the passed
 * RobotCardState, and the error states switch the card's shadow. The private previews below render
 * BatteryChip at several battery levels inside a shared fixed-size PreviewBox.
 */
package com.ixvetix.primeui.modules.robotcard.components.robotcard.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import com.ixvetix.irobotui.R
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.colors.LocalColorScheme
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.extentions.shadow
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.primeui.modules.robotcard.components.robotcard.contracts.RobotCardState

@Composable
fun RobotCardSmallView(
    modifier: Modifier = Modifier,
    text: String,
    cardState: RobotCardState,
    productStatus: String?,
    showChargeIcon: Boolean
) {
    // Both Error and ConditionalError count as an error; the flag picks the error shadow color and
    // is also passed as the shadow extension's last argument.
    val error = cardState == RobotCardState.Error || cardState == RobotCardState.ConditionalError
    val colorScheme = LocalColorScheme.current
    // Compose applies modifiers in order, so the clip comes after border and shadow and only
    // affects the background and content drawn after it. The background also uses the same rounded
    // shape so its corners match the border.
    val cardModifier = modifier
        .widthIn(
            max = 288.dp
        )
        .heightIn(
            max = 48.dp
        )
        .border(
            Sizes.Border.bold, colorScheme.border.secondary, RoundedCornerShape(Sizes.Radius.round)
        )
        .shadow(
            if (error)
                LocalColorScheme.current.shadowError
            else
                LocalColorScheme.current.effects.shadowColor, Sizes.Radius.round, Sizes.Spacing.s, 2.dp, 0.dp, 0.dp, error
        )
        .clip(RoundedCornerShape(Sizes.Radius.round))
        .background(
            cardState.backgroundColor, RoundedCornerShape(Sizes.Radius.round)
        )
    // Holds a single column; the width and height caps from cardModifier bound everything inside
    // it.
    Row(
        cardModifier, Arrangement.Start, Alignment.Top,
    ) {
        // Padding is start m, top s, end 0 and bottom s; the end gap comes from each text's own
        // end padding.
        Column(
            Modifier
                .padding(Sizes.Spacing.m, Sizes.Spacing.s, 0.dp, Sizes.Spacing.s)
                .wrapContentHeight(),
            Arrangement.Top,
            Alignment.Start,
        ) {
            Row(
                Modifier,
                Arrangement.Start,
                Alignment.Top,
            ) {
                // The icon shows only when showChargeIcon is true. It reuses the label text as its
                // content description and takes its tint from cardState.iconColor.
                if (showChargeIcon) {
                    Icon(
                        painterResource(R.drawable.prime_ic_charge_battery), text, Modifier.size(19.dp), cardState.iconColor
                    )
                }
                // A null status becomes an empty string, so the second StyledText is always
                // composed; this local shadows the parameter.
                val productStatus = productStatus ?: ""
                // The label stays on one line and ends in an ellipsis if it is too long. Its width
                // is capped at 260 dp, and its end padding s separates it from the status. The
                // line height is left unspecified so the text keeps its natural height within the
                // Spacing.l cap.
                StyledText(
                    text,
                    MaterialTheme.typography.labelLarge.copy(lineHeight = TextUnit.Unspecified),
                    Modifier
                        .widthIn(
                            max = 260.dp
                        )
                        .padding(0.dp, 0.dp, Sizes.Spacing.s, 0.dp)
                        .heightIn(
                            max = Sizes.Spacing.l
                        ),
                    color = cardState.textColor,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis)
                // The status uses the same style and caps as the label, but its end padding m
                // keeps the text away from the card's rounded right edge.
                StyledText(productStatus,MaterialTheme.typography.labelLarge.copy(lineHeight = TextUnit.Unspecified),Modifier
                    .widthIn(
                        max = 260.dp
                    )
                    .padding(0.dp, 0.dp, Sizes.Spacing.m, 0.dp)
                    .heightIn(
                        max = Sizes.Spacing.l
                    ),color = cardState.textColor,maxLines = 1,overflow = TextOverflow.Ellipsis)
            }
        }
    }
}

/**
 * Each preview shows a Small BatteryChip at one level; this one is 99 with the charging icon on,
 * and the rest turn the icon off.
 */
@Composable
@ThemePreviews
private fun PreviewBatteryChip99Charging() {
    PreviewBox {
        BatteryChip(
            size = BatteryChipSize.Small,
            batteryLevel = 99,
            showChargingIcon = true,
        )
    }
}

@Composable
@ThemePreviews
private fun PreviewBatteryChip100() {
    PreviewBox {
        BatteryChip(
            size = BatteryChipSize.Small,
            batteryLevel = 100,
            showChargingIcon = false,
        )
    }
}

@Composable
@ThemePreviews
private fun PreviewBatteryChip85() {
    PreviewBox {
        BatteryChip(
            size = BatteryChipSize.Small,
            batteryLevel = 85,
            showChargingIcon = false,
        )
    }
}

@Composable
@ThemePreviews
private fun PreviewBatteryChip20() {
    PreviewBox {
        BatteryChip(
            size = BatteryChipSize.Small,
            batteryLevel = 20,
            showChargingIcon = false,
        )
    }
}

/**
 * Level 0 previews the lowest battery value.
 */
@Composable
@ThemePreviews
private fun PreviewBatteryChip0() {
    PreviewBox {
        BatteryChip(
            size = BatteryChipSize.Small,
            batteryLevel = 0,
            showChargingIcon = false,
        )
    }
}

/**
 * Gives every preview the same 300 by 50 dp box with 20 dp padding, centers the content and wraps
 * it in OasisPreviewTheme.
 */
@Composable
private fun PreviewBox(composeContent: @Composable () -> Unit) {
    Box(
        modifier = Modifier
            .padding(20.dp).width(300.dp).height(50.dp),
        contentAlignment = Alignment.Center
    ) {
        OasisPreviewTheme(composeContent)
    }
}
