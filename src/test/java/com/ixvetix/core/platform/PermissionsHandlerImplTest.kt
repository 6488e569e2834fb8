/*
 * Checks how PermissionsHandlerImpl reads the platform's rationale flag for fine location. While a
 * rationale should be shown, the permission still counts as askable. Once the flag is false, with
 * the permission never granted, it counts as denied forever.
 */
package com.ixvetix.core.platform

import android.Manifest
import android.app.Activity
import com.ixvetix.core.Permission
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PermissionsHandlerImplTest {

    @Test
    fun locationDeclinedOnceCanBeAskedAgainUntilTheUserSaysNever() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val handler = PermissionsHandlerImpl(activity.application).apply { attachToUI(activity) }
        val packageManager = shadowOf(activity.packageManager)

        // The package manager's shadow sets the rationale flag directly, without any permission
        // request being made.
        packageManager.setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true)
        assertFalse(handler.isPermissionDeniedForever(Permission.PreciseLocation))

        packageManager.setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, false)
        assertTrue(handler.isPermissionDeniedForever(Permission.PreciseLocation))
    }
}
