/*
 * Converts epoch-millisecond timestamps to calendar dates in the device's default zone and counts
 * the days between them.
 */
package com.ixvetix.core.platform.utils

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit

fun getDaysBetween(timestamp1: Long, timestamp2: Long): Int {
    // Dates are compared, not instants, so 23:00 and 01:00 the next day give 1, and an earlier
    // second timestamp gives a negative count.
    val difference: Long = ChronoUnit.DAYS.between(getLocalDate(timestamp1), getLocalDate(timestamp2))
    return difference.toInt()
}

fun getLocalDate(timestamp: Long): LocalDate {
    return Instant.ofEpochMilli(timestamp)
        .atZone(ZoneId.systemDefault())
        .toLocalDate()
}
