/*
 * Forwards ConnectLocation status events to the shared LocationMonitor. Permission requests go to
 * the weakly held activity, and status changes start or stop monitoring only when the matching
 * constructor flag allows it.
 */
package com.ixvetix.home.smarthome.location

import android.Manifest
import android.app.Activity

import androidx.core.app.ActivityCompat

import com.ifttt.location.ConnectLocation

import java.lang.ref.WeakReference

class LocationStatusCallback(
    private val activity: WeakReference<Activity>? = null,
    private val startMonitoringAllowed: Boolean = false,
    private val stopMonitoringAllowed: Boolean = false,

) : ConnectLocation.LocationStatusCallback {

    override fun onRequestLocationPermission() {
        // Nothing is requested if no activity was given or it has been collected; the request code
        // is 1.
        activity?.get()?.let {
            ActivityCompat.requestPermissions(it, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 1)
        }
    }

    override fun onLocationStatusUpdated(activated: Boolean) {
        val locationMonitor = LocationMonitor.getInstance()
        if (activated && startMonitoringAllowed) {
            locationMonitor.start()
        } else  if (!activated && stopMonitoringAllowed){
            locationMonitor.stop()
        }
    }
}
