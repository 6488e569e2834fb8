/*
 * Forces the Joda default zone to UTC and sets the system clock format to 24-hour, then formats a
 * time range inside a composition. The expected text has no AM/PM marker. The original default
 * zone is saved when the instance is created and restored after the test.
 */
package com.ixvetix.home.screens.util

import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import com.ixvetix.irobotui.composeRuleWithActivity
import org.joda.time.DateTimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DateTimeConverterTest {
    private val rules = composeRuleWithActivity()
    private val compose = rules.first

    @get:Rule
    val chain: RuleChain = rules.second

    /**
     * Captured before the test changes it, so restoreZone can reset it and later tests are not
     * affected.
     */
    private val zone = DateTimeZone.getDefault()

    @After
    fun restoreZone() = DateTimeZone.setDefault(zone)

    @Test
    fun aTimeRangeIn24HourFormHasNoAmPmMarker() {
        DateTimeZone.setDefault(DateTimeZone.UTC)
        // Writes "24" to Settings.System TIME_12_24 in Robolectric's settings store, selecting the
        // 24-hour clock.
        Settings.System.putString(
            ApplicationProvider.getApplicationContext<android.app.Application>().contentResolver,
            Settings.System.TIME_12_24,
            "24"
        )
        // 13:00 to 14:30 UTC on 2024-01-01, in seconds.
        val start = 1704114000L
        // Ninety minutes after 13:00 is 14:30, the end of the range.
        val end = start + 90 * 60
        var range = ""
        // The converter runs inside setContent, so it is called during composition. Note that the
        // end is passed before the start.
        compose.setContent { range = convertTimeStampToRelativeTime(end, start) }
        compose.waitForIdle()

        assertEquals("13:00-14:30", range)
    }
}
