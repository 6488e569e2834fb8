/*
 * Adds fixed bottom padding to a Compose modifier only when the device uses three-button
 * navigation on Android 15 or newer. In every other case, including an unknown navigation mode, no
 * padding is added.
 */
package com.ixvetix.home.util

import android.os.Build
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

fun hasBottomNavButtons(systemNavigation: SystemNavigation): Boolean {
    return when (systemNavigation) {
        SystemNavigation.GESTURE -> false
        SystemNavigation.THREE_BUTTON -> true
    }
}
fun isAndroid15(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM

fun Modifier.windowInsetsBottomPadding(): Modifier = composed {
    // When create returns null, the mode is treated as unknown and no padding is applied.
    val systemNavigation = SystemNavigation.create(LocalContext.current)

    if (
        systemNavigation != null
        && hasBottomNavButtons(systemNavigation)
        && isAndroid15()
    ) {
        // The padding is a constant 98dp rather than the measured inset height.
        Modifier.padding(bottom = 98.dp)
    } else {
        Modifier
    }
}
