/*
 * Turns timestamps in seconds and schedule hours and minutes into display text, and compares them
 * with the current time in the default time zone. The two composables read string resources and
 * the 12/24-hour setting, so they can only be called during composition.
 */
package com.ixvetix.home.screens.util

import android.text.format.DateFormat
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.ixvetix.data.maps.datamodels.automations.ScheduleData
import com.ixvetix.home.automations.WeekSelection
import com.ixvetix.home.sharedresources.R
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Days
import org.joda.time.format.DateTimeFormat

@Composable
fun convertDateStampToRelativeDate(timeStamp: Long): String {
    val dt = DateTime(timeStamp * 1000L, DateTimeZone.getDefault())
    val dtToday = DateTime.now()

    // Both ends are cut to midnight to count calendar days, e.g. 23:50 yesterday against 00:10
    // today gives 1; a future date gives a negative count and uses the weekday format.
    val days = Days.daysBetween(dt.withTimeAtStartOfDay(), dtToday.withTimeAtStartOfDay()).days
    val monthDay = DateTimeFormat.forPattern("MMM d").print(dt)
    return when (days) {
        0 -> {
            stringResource(R.string.today)
        }
        1 -> {
            stringResource(R.string.yesterday)
        }
        else -> {
            DateTimeFormat.forPattern("EEEE, MMM d").print(dt)
        }
    }
}

@Composable
fun convertTimeStampToRelativeTime(timeStamp: Long, startTime: Long): String {
    val dtEnd = DateTime(timeStamp * 1000L, DateTimeZone.getDefault())
    val dtStart = DateTime(startTime * 1000L, DateTimeZone.getDefault())
    val context = LocalContext.current
    val is24Hour = DateFormat.is24HourFormat(context)
    val formatter = if (is24Hour) "HH:mm" else "h:mm"

    // In 12-hour form the AM/PM marker follows the start time only when start and end fall in
    // different halves of the day. The 24-hour form has no marker.
    val startTimeFormatType =
        if (is24Hour || DateTimeFormat.forPattern("a").print(dtStart) == DateTimeFormat.forPattern("a")
                .print(dtEnd)
        ) formatter else "$formatter a"

    // For example, in 12-hour form 9:00 and 10:30 in the morning give 9:00-10:30AM, with the end
    // marker joined without a space.
    return DateTimeFormat.forPattern(startTimeFormatType).print(dtStart) +
            "-" + DateTimeFormat.forPattern(if (is24Hour) formatter else formatter + "a").print(dtEnd)
}

/**
 * Taking day modulo 7 lets 7 and 0 select the same index.
 */
fun isSelectToday(day: Int, days: WeekSelection.SundayFirst) =
    days.selectedIndices.contains(day % 7)


fun getTime(hour: Int, minutes: Int, showAMPM: Boolean = true): String =
    DateTimeFormat.forPattern(if (showAMPM) "h:mm a" else "HH:mm")
        .print(DateTime.now().withTime(hour, minutes, 0, 0))

/**
 * True only when today's instance of the scheduled hour and minute, at second zero, is still ahead
 * of now.
 */
fun isTimeAvailable(item: ScheduleData): Boolean {
    val now = DateTime.now()
    return now.withTime(item.hour, item.minute, 0, 0).isAfter(now)
}
