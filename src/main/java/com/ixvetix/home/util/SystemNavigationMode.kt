package com.ixvetix.home.util

import android.content.Context
import android.provider.Settings

/**
 * The system navigation the device is set to; create gives null for a mode it does not know
 * (two-button navigation, or no setting).
 */
enum class SystemNavigation {
    THREE_BUTTON,
    GESTURE;

    companion object {
        fun create(context: Context): SystemNavigation? =
            when (Settings.Secure.getInt(context.contentResolver, "navigation_mode", -1)) {
                0 -> THREE_BUTTON
                2 -> GESTURE
                else -> null
            }
    }
}
