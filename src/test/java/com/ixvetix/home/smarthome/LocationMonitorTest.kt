/*
 * Wires the core's persistence to real shared preferences of the test application, then calls the
 * location status callback three times. After each call it reads the boot receiver's enabled state
 * from the package manager. With location_active unset, a start request leaves the receiver in its
 * default state. Once the flag is written true, the same request enables the receiver and starts
 * the foreground location service. A stop request reporting false disables it again. All steps
 * share one persistence and must run in this order.
 */
package com.ixvetix.home.smarthome

import android.Manifest
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import androidx.test.core.app.ApplicationProvider
import com.ixvetix.core.RegistryService
import com.ixvetix.core.platform.application.AppUtils
import com.ixvetix.core.platform.persistence.PersistenceHandlerImpl
import com.ixvetix.home.smarthome.location.LocationBootReceiver
import com.ixvetix.home.smarthome.location.LocationForegroundService
import com.ixvetix.home.smarthome.location.LocationStatusCallback
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A location-based automation being switched on starts location monitoring (the location service
 * and the boot receiver) only while the app's location service is active; switching it off stops monitoring.
 */
@RunWith(RobolectricTestRunner::class)
class LocationMonitorTest {

    /** AppUtils keeps the first application it is given, weakly; each test's own one goes in. */
    @Before
    @After
    fun forgetApp() {
        // The field is static, hence the null receiver passed to set.
        AppUtils::class.java.getDeclaredField("appReference").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun locationConnectionStartsAndStopsMonitoring() {
        // This class names no application in its config, so the native core library is loaded here
        // before the registry is used.
        System.loadLibrary("presentation_jni")
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppUtils.setApp(app)
        // Fine location is granted up front, so only the location_active flag differs between the
        // first two calls.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val persistence = PersistenceHandlerImpl(
            app,
            app.getSharedPreferences("core", Context.MODE_PRIVATE),
            app.getSharedPreferences("legacy", Context.MODE_PRIVATE),
            app.getSharedPreferences("developer", Context.MODE_PRIVATE)
        )
        RegistryService.getInstance().applicationUIService.serviceData.platformManager.setPersistenceHandler(persistence)
        val receiver = ComponentName(app, LocationBootReceiver::class.java)
        fun receiverState() = app.packageManager.getComponentEnabledSetting(receiver)

        LocationStatusCallback(startMonitoringAllowed = true).onLocationStatusUpdated(true)
        // Default, not disabled: the first call changes nothing while location_active is unset.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, receiverState())

        persistence.writeBool("location_active", true)
        LocationStatusCallback(startMonitoringAllowed = true).onLocationStatusUpdated(true)
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, receiverState())
        assertEquals(LocationForegroundService::class.java.name, shadowOf(app).nextStartedService?.component?.className)

        LocationStatusCallback(stopMonitoringAllowed = true).onLocationStatusUpdated(false)
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, receiverState())
    }
}
