/*
 * Checks that mapPatternToResource strips each "@img" marker from the text.
 */
package com.ixvetix.home.util

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IRUtilsTest {

    @Test
    fun everyImageMarkerIsRemovedAndMappedWhereItStood() {
        // After removal the markers sit where 'b', 'c' and 'd' stand, at positions 1, 2 and 3,
        // matching resources 1, 2, 3 given in order.
        val mapping = IRUtils.mapPatternToResource("a@imgb@imgc@imgd", "@img", arrayListOf(1, 2, 3))
        assertEquals("abcd", mapping.first)
        assertEquals(mapOf(1 to 1, 2 to 2, 3 to 3), mapping.second)
    }
}
