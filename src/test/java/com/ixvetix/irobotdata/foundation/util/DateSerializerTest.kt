/*
 * Checks that DateSerializer reads ISO-8601 strings and seconds given as a number or a numeric
 * string.
 */
package com.ixvetix.irobotdata.foundation.util

import java.util.Date
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test

class DateSerializerTest {
    @Test
    fun decodesStringDatesAndNumericSeconds() {
        assertEquals(Date(1_577_836_800_000L), Json.decodeFromString(DateSerializer, "\"2020-01-01T00:00:00Z\""))
        // 1.5 seconds reads as 1 500 ms whether quoted or not.
        assertEquals(Date(1_500L), Json.decodeFromString(DateSerializer, "1.5"))
        assertEquals(Date(1_500L), Json.decodeFromString(DateSerializer, "\"1.5\""))
    }
}
