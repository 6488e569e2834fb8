package com.ixvetix.common.ui.utils

import android.os.SystemClock

/**
 * Runs a click action unless another one ran within [MIN_CLICK_INTERVAL_MS], so a double tap does
 * not start the same thing twice.
 */
object SingleClickHelper {
    private const val MIN_CLICK_INTERVAL_MS = 600L
    private var lastClickTime = 0L

    fun onClick(action: () -> Unit) {
        val now = SystemClock.elapsedRealtime()
        if (lastClickTime == 0L || now - lastClickTime >= MIN_CLICK_INTERVAL_MS) {
            lastClickTime = now
            action()
        }
    }
}
