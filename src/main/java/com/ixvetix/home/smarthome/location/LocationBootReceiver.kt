/*
 * Starts the shared LocationMonitor once the device finishes booting, and ignores any other
 * broadcast, including one with a null intent.
 */
package com.ixvetix.home.smarthome.location

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.ixvetix.common.logging.Log

class LocationBootReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action == Intent.ACTION_BOOT_COMPLETED) {
            Log.getGlobalLogger().d(LocationBootReceiver::class.java.simpleName, "Starting location monitoring...")
            LocationMonitor.getInstance().start()
        }
    }
}
