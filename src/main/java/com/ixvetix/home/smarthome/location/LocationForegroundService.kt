/*
 * Runs a location-type foreground service that repeatedly asks the fused location provider for one
 * fix and reports it to ConnectLocation. onCreate promotes the service to the foreground.
 * onStartCommand checks providers and permission, then pollForLocationUpdates sets up the shared
 * client and callback and starts a coroutine loop. That loop calls requestLocationUpdate once per
 * polling interval. Each fix goes through reportLocationUpdate, whose upload listener can raise
 * debug notifications. onDestroy cancels the loop and unregisters the callback.
 */
package com.ixvetix.home.smarthome.location

import android.Manifest
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.location.Location
import android.location.LocationManager
import android.os.IBinder
import android.os.Looper
import androidx.annotation.RequiresPermission
import androidx.core.content.ContextCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.ifttt.location.ConnectLocation
import com.ifttt.location.LocationEventUploader
import com.ifttt.location.OnEventUploadListener
import com.ixvetix.common.logging.Log
import com.ixvetix.common.logging.LogUtils
import com.ixvetix.core.RegistryService
import com.ixvetix.core.platform.application.AppUtils
import com.ixvetix.home.util.PushNotificationUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class LocationForegroundService: Service() {

    companion object {
        private val LOG_TAG = LogUtils.generateLogTagName(LocationForegroundService::class.java.simpleName)

        /**
         * Each poll listens for at most 10 s, asks for updates every 5 s, and accepts a single
         * update, so one poll yields at most one fix.
         */
        private const val LOCATION_REQUEST_EXPIRATION_DURATION_MS = 10000L
        private const val LOCATION_REQUEST_INTERVAL_MS = 5000L
        private const val LOCATION_REQUEST_NUM_UPDATES = 1

        // Region radius below which high accuracy location requests are used
        private const val LOCATION_RADIUS_THRESHOLD_METERS =  800

        private fun Double.format(digits: Int): String {
            return String.format("%." + digits + "f", this)
        }
    }

    /**
     * Both lateinit fields are assigned only in pollForLocationUpdates. Reading either one earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var locationCallback: LocationCallback
    lateinit var fusedLocationClient: FusedLocationProviderClient

    /**
     * Stays null until polling starts. onDestroy uses this to decide whether the client and
     * callback exist.
     */
    var locationUpdatesJob: Job? = null

    override fun onCreate() {
        super.onCreate()

        // The location foreground-service type is passed because the service reads location while
        // in the foreground.
        startForeground(
            PushNotificationUtils.getNotificationId(),
            PushNotificationUtils.getLocationServicesNotification(this),
            ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
        )
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        // If the application object is null, no check runs and no polling starts.
        AppUtils.getApp()?.let { application ->
            val context = application.applicationContext
            val locationManager =
                application.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
            val isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)

            val isLocationPermissionGranted = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED

            // The checks run in order and the first failure stops the service. GPS, the network
            // provider and fine-location permission are all required before polling.
            when {
                !isGpsEnabled -> logErrorAndStop("GPS provider required")
                !isNetworkEnabled -> logErrorAndStop("Network provider required")
                !isLocationPermissionGranted -> logErrorAndStop("Location permission required")
                else -> pollForLocationUpdates(context!!)
            }
        }

        // If the system kills the service, it is not recreated; it waits for another explicit
        // start.
        return START_NOT_STICKY
    }

    @RequiresPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    override fun onDestroy() {
        super.onDestroy()

        // A non-null job implies pollForLocationUpdates already assigned fusedLocationClient and
        // locationCallback, so these lateinit reads cannot fail here.
        locationUpdatesJob?.run {
            cancel()

            fusedLocationClient.removeLocationUpdates(locationCallback)
        }

        stopForeground(true)
        stopSelf()
    }

    private fun pollForLocationUpdates(context: Context) {
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)

        // Filled asynchronously by the success listener, so it may still be null when the first
        // result arrives.
        var lastLocation: Location? = null
        fusedLocationClient.lastLocation.addOnSuccessListener { location ->
            lastLocation = location
        }

        locationCallback = object : LocationCallback() {
            // Fixed when the callback is created, so the elapsed time counts from the start of
            // polling, not from each request. With 5-minute polling, a fix from the third poll
            // reports roughly 600000 ms or more.
            val startTime = System.currentTimeMillis()

            override fun onLocationResult(locationResult: LocationResult) {
                val curTime = System.currentTimeMillis()

                val elapsedTimeMs = curTime - startTime
                val locations = locationResult.locations

                // Only the first location in a result is logged and reported.
                if (locations.isNotEmpty()) {
                    val location = locations.first()

                    logLocationUpdate(lastLocation, location, elapsedTimeMs)
                    reportLocationUpdate(location)
                }
            }
        }

        AppUtils.getApp()?.let {
            val sp = it.getSharedPreferences("DEVEL", Context.MODE_PRIVATE)
            // The interval comes from the developer preference file, in minutes, defaulting to 5.
            // For example, 5 × 60 × 1000 = 300000 ms between requests.
            val locationPollingIntervalMins = sp.getInt("location_polling_interval",5)
            val locationPollingIntervalMs = (locationPollingIntervalMins * 60 * 1000).toLong()

            // Cancelling any earlier loop means a repeated start command replaces polling instead
            // of running two loops.
            locationUpdatesJob?.cancel()
            locationUpdatesJob = GlobalScope.launch {
                while (isActive) {
                    // Each iteration issues a new single-update request; the fix is delivered
                    // later on the main looper, while the loop goes on to its delay.
                    requestLocationUpdate(context)

                    delay(locationPollingIntervalMs)
                }
            }
        }
    }

    @RequiresPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    private fun requestLocationUpdate(context: Context) {
        val persistenceHandler = RegistryService.getInstance().
            applicationUIService.serviceData.platformManager.persistenceHandler

        // The stored region radius defaults to 0. A small or missing radius (below 800 m) selects
        // high accuracy; for example, 1000 m selects balanced power accuracy.
        val existingRegionRadius = persistenceHandler.readFloat32("location_region_radius", 0.0F)

        val priority = if (existingRegionRadius < LOCATION_RADIUS_THRESHOLD_METERS) {
            LocationRequest.PRIORITY_HIGH_ACCURACY
        } else {
            LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
        }

        val locationRequest = LocationRequest.Builder(priority, LOCATION_REQUEST_INTERVAL_MS)
            .setDurationMillis(LOCATION_REQUEST_EXPIRATION_DURATION_MS)
            .setMaxUpdates(LOCATION_REQUEST_NUM_UPDATES)
            .build()

        fusedLocationClient.requestLocationUpdates(
            locationRequest,
            locationCallback,
            Looper.getMainLooper()
        )
    }

    private fun logLocationUpdate(lastLocation: Location?, newLocation: Location, timeElapsedMs: Long) {
        val simpleName = LocationForegroundService::class.java.simpleName
        // Android log tags are limited to 23 characters. This class name has 25, so it is cut to
        // its first 23.
        val logTag = if (simpleName.length > 23) simpleName.substring(0, 23) else simpleName

        Log.getGlobalLogger().d(logTag, "requestLocationUpdates: location data received")
    }

    private fun reportLocationUpdate(location: Location) {
        AppUtils.getApp()?.applicationContext?.let {
            ConnectLocation.getInstance().reportEvent(it, location.latitude, location.longitude,
                onEventUploadListener)
        }
    }

    /**
     * Both upload outcomes, an event upload or a skip, become debug notification messages carrying
     * the fence key.
     */
    val onEventUploadListener = object : OnEventUploadListener {
        override fun onUploadEvent(fenceKey: String, eventType: LocationEventUploader.EventType) {
            generatePushNotification(
                "OnEventUploadListener.onUploadEvent: ${eventType.name} event detected! Fence key: $fenceKey"
            )
        }

        override fun onUploadSkipped(fenceKey: String, reason: String) {
            generatePushNotification("OnEventUploadListener.onUploadSkipped: $reason: Fence key: $fenceKey")
        }
    }

    private fun generatePushNotification(msg: String) {
        AppUtils.getApp()?.let { application ->
            val context = application.applicationContext
            // Notifications are off unless the developer preference fence_event_notification is
            // true. When it is off, the message is neither logged nor shown.
            val sp = context.getSharedPreferences("DEVEL", Context.MODE_PRIVATE)
            val shouldGeneratePushNotification =
                sp.getBoolean("fence_event_notification", false)
            if (shouldGeneratePushNotification) {
                val simpleName = LocationForegroundService::class.java.simpleName
                val logTag = if (simpleName.length > 23) simpleName.substring(0, 23) else simpleName

                Log.getGlobalLogger().d(logTag, msg)
                PushNotificationUtils.sendDefaultNotification(context, "Location Services", msg, null)
            }
        }
    }

    private fun logErrorAndStop(msg: String) {
        val simpleName = LocationForegroundService::class.java.simpleName
        val logTag = if (simpleName.length > 23) simpleName.substring(0, 23) else simpleName

        Log.getGlobalLogger().e(logTag, "Failed to request location update: $msg")
        // Stopping here triggers onDestroy. The polling job is still null at that point, so no
        // location updates are removed.
        stopForeground(true)
        stopSelf()
    }
}
