package com.ixvetix.home.smarthome.location

import android.Manifest
import android.app.AlarmManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

import androidx.core.content.ContextCompat

import com.ixvetix.common.logging.Log
import com.ixvetix.core.RegistryService
import com.ixvetix.core.platform.application.AppUtils

/**
 * Starts and stops location monitoring and toggles the [LocationBootReceiver] accordingly.
 */
class LocationMonitor {

    companion object {
        private const val TAG = "LocationMonitor"

        private var instance = LocationMonitor()

        @JvmStatic
        fun getInstance(): LocationMonitor = instance
    }

    // Intent of the location service, stopped when monitoring stops.
    private var locationServiceIntent: Intent? = null

    // Allows us to enable/disable the monitoring without starting/stopping the service
    private var isEnabled = true

    // Monitoring state
    private var isRunning = false

    /**
     * Monitor has to be started only once.
     */
    @Synchronized
    fun start() {
        // A disabled monitor never starts, even if start() is called directly. Only enable(true)
        // clears this.
        if (!isEnabled) {
            Log.getGlobalLogger().w(TAG, "start: Monitoring is disabled")
            return
        }

        if (isRunning) {
            Log.getGlobalLogger().d(TAG, "start: Monitoring is already running")
            return
        }

        Log.getGlobalLogger().d(TAG, "starting")

        //Start location service only if the location service is active
        val isLocationServiceActive =
            RegistryService.getInstance().applicationUIService.serviceData.platformManager.persistenceHandler.readBool(
                "location_active",
                false
            )
        // The persisted flag defaults to false, so with no stored value monitoring stays off.
        if (!isLocationServiceActive) {
            Log.getGlobalLogger().w(TAG, "LocationForegroundService not started: Location Services is inactive")
            return
        }

        // Each early return leaves isRunning false, so a later start() runs every check again.
        val context = AppUtils.getApp() ?: return
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED) {
            Log.getGlobalLogger().w(TAG, "LocationForegroundService not started: check location permissions")
            return
        }
        // The service and the boot receiver are started only after all checks pass. isRunning is
        // set last for the same reason.
        locationServiceIntent = Intent(context, LocationForegroundService::class.java)
            .also { ContextCompat.startForegroundService(context, it) }
        enableBootReceiver(context, true)
        isRunning = true
    }

    /**
     * Stops the location service, if any, and disables the boot receiver.
     */
    @Synchronized
    fun stop() {
        // stop() does nothing unless a start() got past every check.
        if (!isRunning) {
            Log.getGlobalLogger().d(TAG, "stop: Monitoring is not running")
            return
        }

        Log.getGlobalLogger().d(TAG, "stopping")

        val context = AppUtils.getApp()?.applicationContext
        val alarmManager = context?.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
        // On this path isRunning stays true and the receiver stays enabled, so a later stop() can
        // try again.
        if (context == null || alarmManager == null) {
            Log.getGlobalLogger().e(TAG, "stop: FAILED")
            return
        }

        locationServiceIntent?.let { context.stopService(it) }

        enableBootReceiver(context, false)
        isRunning = false
    }

    /**
     * Enables or disables monitoring and starts or stops it accordingly.
     */
    @Synchronized
    fun enable(isEnabled: Boolean) {
        Log.getGlobalLogger().d(TAG, "enable: $isEnabled")
        // The flag is stored before start() runs, because start() reads it and refuses while it is
        // false.
        this.isEnabled = isEnabled

        if (isEnabled) {
            start()
        } else {
            stop()
        }
    }

    private fun enableBootReceiver(context: Context, enable: Boolean) {
        val receiver = ComponentName(context, LocationBootReceiver::class.java)
        val state = if (enable) {
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED
        } else {
            PackageManager.COMPONENT_ENABLED_STATE_DISABLED
        }
        // DONT_KILL_APP keeps the process running while the component state changes. The state
        // persists across restarts.
        context.packageManager.setComponentEnabledSetting(
            receiver,
            state,
            PackageManager.DONT_KILL_APP
        )
    }
}
