/*
 * Checks that SchedCycleType.fromString maps each of three code strings to the cycle the test
 * pairs it with; deprecation warnings are suppressed for the whole class.
 */
package com.ixvetix.home.model

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A schedule's cycle, given by its code or its name. */
@Suppress("DEPRECATION")
@RunWith(RobolectricTestRunner::class)
class SchedCycleTypeTest {

    @Test
    fun aCodeGivesTheCycleDeclaredWithIt() {
        assertEquals(SchedCycleType.START, SchedCycleType.fromString("6"))
        assertEquals(SchedCycleType.QUICK, SchedCycleType.fromString("2"))
        assertEquals(SchedCycleType.NONE, SchedCycleType.fromString("3"))
    }
}
