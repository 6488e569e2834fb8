package com.ixvetix.home.smarthome.location

import android.Manifest
import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.ixvetix.core.RegistryService
import com.ixvetix.home.IRobotApplication_
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** After a boot, with location services on and the location permission granted, the location service starts watching. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class LocationMonitorStartTest {

    @Test
    fun bootStartsTheLocationServiceWhenLocationServicesAreOn() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The core kept location services turned on in the app's persistence.
        RegistryService.getInstance().applicationUIService.serviceData.platformManager.persistenceHandler.writeBool("location_active", true)

        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        ShadowLooper.idleMainLooper()

        assertEquals(LocationForegroundService::class.java.name, shadowOf(app).nextStartedService?.component?.className)
    }
}
