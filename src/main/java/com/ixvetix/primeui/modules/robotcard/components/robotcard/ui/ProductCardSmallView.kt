/*
 * Renders a compact rounded chip with a charge-battery icon, a label and an optional status string
 * in one line, all styled from a RobotCardState. The state sets the icon tint and the text color,
 * and picks whether the drop shadow uses the select or the error color. The outer Row clips,
 * borders, caps the chip at 288×48 dp and adds the shadow. The inner Row pads the icon and the two
 * single-line texts and centers them vertically. The previews show the chip for several charge
 * percentages and states.
 */
package com.ixvetix.primeui.modules.robotcard.components.robotcard.ui

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

import com.ixvetix.irobotui.R
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.colors.LocalColorScheme
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.extentions.shadow
import com.ixvetix.irobotui.ui.theme.OasisAppTheme
import com.ixvetix.primeui.modules.robotcard.components.robotcard.contracts.RobotCardState

/**
 * The caller's modifier comes first in the chain, so anything it sets is applied before the clip,
 * border, size caps and shadow added here. text is also the icon's content description, so the
 * label is what gets announced for the icon.
 */
@Composable
fun ProductCardSmallView(
    modifier: Modifier = Modifier,
    text: String,
    cardState: RobotCardState,
    productStatus: String?
) {
    // The clip and the border share the same Sizes.Radius.round shape, so the border follows the
    // clipped outline exactly. The shadow uses Sizes.Radius.small instead.
    Row(
        modifier = modifier
            .clip(
                shape = RoundedCornerShape(
                    Sizes.Radius.round
                )
            )
            .border(
                width = Sizes.Border.subtle,
                color = LocalColorScheme.current.borderSecondary,
                shape = RoundedCornerShape(Sizes.Radius.round)
            )
            .widthIn(max = 288.dp)
            .heightIn(max = 48.dp)
            .then(
                // Error states get an inner error-colored shadow instead of the select shadow
                if (cardState != RobotCardState.Error && cardState != RobotCardState.ConditionalError) {
                    // This is the select shadow, used by every other state: in the previews, Ready
                    // and NoMopAttached get it.
                    Modifier.shadow(
                        color = LocalColorScheme.current.shadowSelect,
                        borderRadius = Sizes.Radius.small,
                        blurRadius = 2.dp,
                        offsetY = Sizes.Spacing.xs
                    )
                } else {
                    // This is the same geometry as the select shadow with only the color swapped,
                    // so moving into or out of an error state changes nothing about the chip's
                    // size or position.
                    Modifier.shadow(
                        color = LocalColorScheme.current.shadowError,
                        borderRadius = Sizes.Radius.small,
                        blurRadius = 2.dp,
                        offsetY = Sizes.Spacing.xs
                    )
                }
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    )
    {
        // The end padding is 0 because each text adds its own end padding. The status text's
        // Sizes.Spacing.m end padding mirrors this start padding, which keeps the chip's two sides
        // even.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .padding(
                    end = 0.dp,
                    start = Sizes.Spacing.m,
                    top = Sizes.Spacing.s,
                    bottom = Sizes.Spacing.s,
                )
                .wrapContentHeight()
        ) {
            // The icon has a fixed 19 dp size, so only the texts vary the chip's width.
            Icon(
                modifier = Modifier
                    .size(19.dp),
                painter = painterResource(id = R.drawable.prime_ic_charge_battery),
                contentDescription = text,
                tint = cardState.iconColor
            )
            // Setting lineHeight to Unspecified drops the labelLarge line height, so the
            // Sizes.Spacing.l height cap and the baseline alignment are based on the font itself.
            // alignByBaseline lines this text up with the status text's first baseline. With
            // maxLines = 1 and Ellipsis, a long label is cut with "…" at the 260 dp cap.
            StyledText(
                text = text,
                style = MaterialTheme.typography.labelLarge.copy(lineHeight = TextUnit.Unspecified),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                textColor = cardState.textColor,
                modifier = Modifier
                    .widthIn(max = 260.dp)
                    .padding(
                        end = Sizes.Spacing.s,
                        start = 0.dp,
                        top = 0.dp,
                        bottom = 0.dp,
                    )
                    .heightIn(max = Sizes.Spacing.l)
                    .alignByBaseline()

            )
            // A null productStatus becomes an empty string, so the second text is still composed.
            // It then takes only its padding, which keeps the layout the same whether or not a
            // status exists.
            StyledText(
                text = productStatus ?: "",
                style = MaterialTheme.typography.labelLarge.copy(lineHeight = TextUnit.Unspecified),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                textColor = cardState.textColor,
                modifier = Modifier
                    .widthIn(max = 260.dp)
                    .padding(
                        end = Sizes.Spacing.m,
                        start = 0.dp,
                        top = 0.dp,
                        bottom = 0.dp,
                    )
                    .heightIn(max = Sizes.Spacing.l)
                    .alignByBaseline()
            )
        }
    }
}

/**
 * Each preview calls the chip inside OasisAppTheme with a fixed percentage, state and status.
 */
@Preview(showBackground = true, backgroundColor = 0x000D000D)
@Composable
private fun PreviewBatteryChip99Charging() {
    OasisAppTheme {
        ProductCardSmallView(
            text = "99%",
            cardState = RobotCardState.Ready,
            productStatus = "Dock: Charging"
        )
    }
}

@Preview(showBackground = true, backgroundColor = 0x000D000D)
@Composable
private fun PreviewBatteryChip100() {
    OasisAppTheme {
        ProductCardSmallView(
            text = "100%", cardState = RobotCardState.NoMopAttached,
            productStatus = "Clean: On"
        )
    }
}


@Preview(showBackground = true, backgroundColor = 0x000D000D)
@Composable
private fun PreviewBatteryChip85() {
    // ConditionalError is handled like Error, so this preview shows the error-colored shadow.
    OasisAppTheme {
        ProductCardSmallView(
            text = "85%", cardState = RobotCardState.ConditionalError,
            productStatus = "Error"
        )
    }
}

@Preview(showBackground = true, backgroundColor = 0x000D000D)
@Composable
private fun PreviewBatteryChip20() {
    // This uses the same Error state and status as the 0% preview, so the two differ only in label
    // width.
    OasisAppTheme {
        ProductCardSmallView(
            text = "20%", cardState = RobotCardState.Error,
            productStatus = "Error"
        )
    }
}

@Preview(showBackground = true, backgroundColor = 0x000D000D)
@Composable
private fun PreviewBatteryChip0() {
    OasisAppTheme {
        ProductCardSmallView(
            text = "0%", cardState = RobotCardState.Error,
            productStatus = "Error"
        )
    }
}
