package com.ixvetix.primeui.modules.robotcard.components.robotcard.ui

import android.content.res.Configuration
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.ixvetix.irobotui.components.batteryChip.BatteryChipView
import com.ixvetix.primeui.batterystatus.textForBatteryStatus

/**
 * Heights of the battery chip.
 */
enum class BatteryChipSize(val height: Dp) {
    Small(24.dp),
}

/**
 * The robot card's battery chip: the battery level with the charging icon's colours, labelled
 * with the battery status text.
 */
@Composable
fun BatteryChip(
    size: BatteryChipSize,
    batteryLevel: Int,
    showChargingIcon: Boolean,
    modifier: Modifier = Modifier,
) {
    BatteryChipView(
        level = batteryLevel,
        isCharging = showChargingIcon,
        text = textForBatteryStatus(batteryLevel, showChargingIcon, isSmallCard = size == BatteryChipSize.Small),
        modifier = modifier.height(size.height),
    )
}

/**
 * Previews a composable in the light and the dark theme.
 */
@Preview(name = "Light")
@Preview(name = "Dark", uiMode = Configuration.UI_MODE_NIGHT_YES)
annotation class ThemePreviews
