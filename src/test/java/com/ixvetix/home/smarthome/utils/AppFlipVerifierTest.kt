/*
 * Checks that verifyCallingApp with a null calling package reports exactly one onError, with
 * category 1 and code 1, and never onValidCaller.
 */
package com.ixvetix.home.smarthome.utils

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppFlipVerifierTest {

    @Test
    fun aCallerWithoutPackageGetsOnlyTheNullPackageError() {
        val errors = mutableListOf<Pair<Int, Int>>()
        AppFlipVerifier(object : AppFlipVerifier.AppFlipCallback {
            // A valid-caller call is recorded as (-1, -1), so it would also fail the equality
            // check.
            override fun onValidCaller() { errors += -1 to -1 }
            override fun onError(category: Int, errorCode: Int, errorMessage: String) { errors += category to errorCode }
        }).verifyCallingApp(ApplicationProvider.getApplicationContext(), null)

        assertEquals(listOf(1 to 1), errors)
    }
}
