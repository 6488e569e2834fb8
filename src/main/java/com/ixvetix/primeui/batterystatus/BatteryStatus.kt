/*
 * Chooses the battery label text from the charge level, the charging flag and the card size.
 */
package com.ixvetix.primeui.batterystatus

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.ixvetix.primeui.R

@Composable
fun textForBatteryStatus(
    level: Int,
    isCharging: Boolean,
    isSmallCard: Boolean,
): String {
    // Small cards always show the plain percentage, so level 100 while charging still reads as a
    // percentage there.
    if (isSmallCard || !isCharging) {
        return stringResource(R.string.battery_status_percentage, level)
    }
    return if (level == 100) {
        stringResource(R.string.battery_status_charging_full)
    } else {
        stringResource(R.string.battery_status_charging_percentage, level)
    }
}
