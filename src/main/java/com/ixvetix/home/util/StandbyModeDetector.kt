/*
 * One shared instance keeps a set of listeners. The first registration registers a single
 * broadcast receiver with the application, and removing the last listener unregisters it. The
 * receiver maps each broadcast to a reason string and passes it to every current listener.
 */
package com.ixvetix.home.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.PowerManager
import com.ixvetix.core.platform.application.AppUtils

/**
 * Tells its listeners when the device goes to standby: the screen turns off or the device enters
 * idle (doze) mode.
 */
class StandbyModeDetector private constructor() {

    fun interface OnStandbyModeChanged {
        fun standbyModeActivated(reason: String)
    }

    private val listeners = mutableSetOf<OnStandbyModeChanged>()

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val reason = when (intent.action) {
                Intent.ACTION_SCREEN_OFF -> "screen off"
                // This broadcast also fires when the device leaves idle mode, so it is reported
                // only while isDeviceIdleMode is true.
                PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED ->
                    if ((context.getSystemService(Context.POWER_SERVICE) as PowerManager).isDeviceIdleMode) "device idle" else return
                else -> return
            }
            // The listeners are copied under the lock and called outside it, so a listener may
            // register or unregister during the callback.
            synchronized(listeners) { listeners.toList() }.forEach { it.standbyModeActivated(reason) }
        }
    }

    fun registerListener(listener: OnStandbyModeChanged) {
        synchronized(listeners) {
            // The receiver is registered only when the set goes from empty to non-empty; adding a
            // listener that is already present changes nothing.
            if (listeners.isEmpty()) {
                val filter = IntentFilter(Intent.ACTION_SCREEN_OFF)
                filter.addAction(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED)
                AppUtils.getApp().registerReceiver(receiver, filter)
            }
            listeners.add(listener)
        }
    }

    fun unregisterListener(listener: OnStandbyModeChanged) {
        synchronized(listeners) {
            // remove is false for an unknown listener, so a repeated unregister never unregisters
            // the receiver twice, which Android rejects.
            if (listeners.remove(listener) && listeners.isEmpty()) {
                AppUtils.getApp().unregisterReceiver(receiver)
            }
        }
    }

    companion object {
        private val instance = StandbyModeDetector()

        @JvmStatic
        fun getInstance() = instance
    }
}
