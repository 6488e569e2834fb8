/*
 * Checks that a map which could not be fetched shows the label "Failed to get a map", resolved
 * through the text helper with the application context.
 */
package com.ixvetix.home.screens.util

import androidx.test.core.app.ApplicationProvider
import com.ixvetix.irobotui.util.text
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The label a space's map status shows in the space selector. */
@RunWith(RobolectricTestRunner::class)
class MapStatusTest {

    @Test
    fun aMapThatCouldNotBeFetchedSaysSo() {
        val label = MapStatus.FailedToGetMap("a1").statusLabelRes.text(ApplicationProvider.getApplicationContext())

        assertEquals("Failed to get a map", label)
    }
}
