/*
 * Renders a rounded battery chip: a charge icon followed by a text label, colored from the battery
 * level and charging flag through BatteryChipState.create. The composable builds that state on
 * each composition and reads its background, icon and text colors from it. The previews call it
 * inside the app theme with sample levels 0, 20, 85 and 100 not charging, and 99 charging, so
 * these combinations can be compared side by side.
 */
package com.ixvetix.irobotui.components.batteryChip

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import com.ixvetix.irobotui.R
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.ui.theme.OasisAppTheme

@Composable
fun BatteryChipView(
    level: Int,
    isCharging: Boolean,
    text: String,
    modifier: Modifier = Modifier
) {
    // The state comes only from level and isCharging, so the text argument never affects the
    // colors.
    val state = BatteryChipState.create(level, isCharging)

    // Clip runs before background so the fill follows the rounded shape, and padding comes after
    // background so the content sits inside the colored area.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(Sizes.Radius.round))
            .background(color = state.backgroundColor)
            .padding(Sizes.Spacing.xs),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {

        // The icon uses the label text as its content description, so accessibility services read
        // the same words shown beside it.
        Icon(
            painter = painterResource(id = R.drawable.prime_ic_charge_battery),
            contentDescription = text,
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .padding(start = Sizes.Spacing.s),
            tint = state.iconColor
        )

        // The line height is set to Unspecified so labelLarge's fixed line height does not add
        // extra vertical space, and CenterVertically overrides the Row's Top alignment for this
        // child.
        StyledText(
            text,
            modifier = Modifier
                .defaultMinSize()
                .align(Alignment.CenterVertically)
                .padding(Sizes.Spacing.s),
            textStyle = MaterialTheme.typography.labelLarge.copy(lineHeight = TextUnit.Unspecified),
            color = state.textColor
        )
    }
}

// Preview to display Battery Chip
@Composable
@Preview()
private fun PreviewBatteryChip99Charging() {
    // The theme supplies the MaterialTheme typography that the chip reads.
    OasisAppTheme {
        BatteryChipView(
            level = 99,
            isCharging = true,
            text = "99% Charging",
        )
    }
}

@Composable
@Preview()
private fun PreviewBatteryChip100() {
    OasisAppTheme {
        BatteryChipView(
            level = 100,
            isCharging = false,
            text = "100% Charged",
        )
    }
}

@Composable
@Preview()
private fun PreviewBatteryChip85() {
    OasisAppTheme {
        BatteryChipView(
            level = 85,
            isCharging = false,
            text = "85%",
        )
    }
}

@Composable
@Preview()
private fun PreviewBatteryChip20() {
    OasisAppTheme {
        BatteryChipView(
            level = 20,
            isCharging = false,
            text = "20%",
        )
    }
}

@Composable
@Preview()
private fun PreviewBatteryChip0() {
    // Level 0, not charging, is the lowest sample.
    OasisAppTheme {
        BatteryChipView(
            level = 0,
            isCharging = false,
            text = "0% Charge Battery",
        )
    }
}
