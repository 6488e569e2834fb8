/*
 * Draws a fixed-height, full-width robot card whose texts are fixed sample strings, each wrapped
 * in AnimatedStubForContent with true. The left column stacks a name line, a battery row and a
 * time line, and the right side holds a centred arrow icon. A private preview renders the card
 * inside the app theme.
 */
package com.ixvetix.primeui.modules.robotcard.components.robotcard.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.ixvetix.irobotui.R
import com.ixvetix.irobotui.components.AnimatedStubForContent
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.colors.localColorScheme
import com.ixvetix.irobotui.extentions.shadow
import com.ixvetix.irobotui.ui.theme.OasisAppTheme

/**
 * Robot card UI, full size.
 */
@Composable
fun RobotCardFullStub(
    modifier: Modifier = Modifier
) {

    // The caller's modifier is the receiver of run, so anything the caller passed is applied
    // before the card's own height, width, border, shadow, clip and background.
    return Row(
        modifier.run {
            // The height is fixed by RobotCardFullHeight, so content taller than it is cut by the
            // clip below rather than growing the card.
            height(RobotCardFullHeight)
                .fillMaxWidth()
                .border(
                    Sizes.Border.bold,
                    localColorScheme.current.border.secondary,
                    RoundedCornerShape(Sizes.Radius.round)
                )
                .shadow(
                    color = localColorScheme.current.effects.shadowColor,
                    borderRadius = Sizes.Radius.round,
                    blurRadius = Sizes.Radius.small,
                    offsetY = 2.dp,
                    offsetX = Sizes.Spacing.xs
                )
                .clip(RoundedCornerShape(Sizes.Radius.round))
                .background(
                    color = localColorScheme.current.surfaceL1,
                    shape = RoundedCornerShape(Sizes.Radius.round)
                )
        },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // left side of card
        Column(
            Modifier.padding(
                start = Sizes.Spacing.l, top = Sizes.Spacing.m, bottom = Sizes.Spacing.m
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // robot name
            AnimatedStubForContent(true) {
                // Sample text, not bound to any robot data; the first argument of true is passed
                // the same way to every AnimatedStubForContent in the card.
                Text("Robot name")
            }
            // box with chip inside
            Row(
                Modifier.padding(top = Sizes.Spacing.xs),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // The battery glyph is drawn at Spacing.m with the disabled content colour, and
                // its bottom padding lifts it relative to the percentage text beside it.
                Icon(
                    painterResource(id = R.drawable.prime_ic_charge_battery),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(bottom = Sizes.Spacing.s)
                        .size(Sizes.Spacing.m),
                    tint = localColorScheme.current.contentDisabled
                )
                // Only the percentage text is wrapped, so the icon shows without the wrapper's
                // treatment.
                AnimatedStubForContent(true) {
                    Text("99%")
                }
            }
            // 30 mins ago text label
            AnimatedStubForContent(true) {
                Text("30 mins ago")
            }
        }
        // right side of card
        Icon(
            painterResource(id = R.drawable.material_ic_keyboard_arrow_right_black_24dp),
            "",
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .size(Sizes.Spacing.xxxl)
                .padding(end = Sizes.Spacing.m),
            tint = localColorScheme.current.contentDisabled
        )
    }
}

/**
 * At a width of 300 dp, the card's fillMaxWidth stretches to that width minus the Spacing.l
 * padding on each side.
 */
@Preview(
    showBackground = true,
    name = "Battery chip 99% charging",
    device = Devices.PIXEL_4,
    widthDp = 300
)
@Composable
private fun PreviewBatteryChip99Charging() {
    OasisAppTheme {

        // The brand-coloured background and padding let the card's border and shadow show against
        // a contrasting surround.
        Column(
            Modifier
                .background(
                    localColorScheme.current.brand
                )
                .padding(Sizes.Spacing.l)
        ) {
            RobotCardFullStub()
        }
    }
}
