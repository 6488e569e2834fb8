/*
 * Turns epoch-second timestamps, clock times, minute counts and weekday indices into localized
 * display strings and parses some of them back, using Joda-Time, SimpleDateFormat and string
 * resources reached through AppUtils.getApp(). Both timestamp entry points, and
 * formatTimestampWithFormatter when no template is given, funnel into dateTimeToString, which maps
 * DateStyle values onto a Joda two-character style and may prefix a today/tomorrow/yesterday
 * label. Weekday lists are indices 0..6 into the days resource arrays: getDaysOfTheWeek renders
 * them and convertStringToDays reads them back. Without an application context, the resource-based
 * methods fall back to an empty string, an empty list or no relative label.
 */
package com.ixvetix.home.util

import android.text.format.DateFormat
import com.ixvetix.core.DateFormatHandler
import com.ixvetix.core.DateFormatter
import com.ixvetix.core.DateStyle
import com.ixvetix.core.Time24HourDescriptor
import com.ixvetix.core.platform.application.AppUtils
import com.ixvetix.core.platform.resources.DynamicResourcesUtils
import com.ixvetix.home.R
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.joda.time.DateTime
import org.joda.time.DateTimeFieldType
import org.joda.time.DateTimeZone
import org.joda.time.Days
import org.joda.time.LocalDateTime
import org.joda.time.format.DateTimeFormat

/**
 * Holds no state of its own, so each call reads the current app context, clock and default time
 * zone afresh.
 */
class DateFormatHandlerImpl : DateFormatHandler() {

    override fun formatTimestamp(
        timestamp: Int,
        dateStyle: DateStyle,
        timeStyle: DateStyle,
        relativeFormatRequired: Boolean
    ): String {
        // The timestamp is in seconds; multiplying by 1000L widens to Long first, so 1700000000
        // becomes 1700000000000 ms without overflowing Int.
        val dateTime = DateTime(timestamp * 1000L, DateTimeZone.getDefault())
        return dateTimeToString(dateTime, dateStyle, timeStyle, relativeFormatRequired)
    }

    override fun formatTimestampUTC(
        timestamp: Int,
        dateStyle: DateStyle,
        timeStyle: DateStyle,
        relativeFormatRequired: Boolean
    ): String {
        // Same conversion as formatTimestamp, but the printed wall-clock time is in UTC regardless
        // of the device zone.
        val dateTime = DateTime(timestamp * 1000L, DateTimeZone.UTC)
        return dateTimeToString(dateTime, dateStyle, timeStyle, relativeFormatRequired)
    }

    fun dateTimeToString(
        dateTime: DateTime,
        dateStyle: DateStyle,
        timeStyle: DateStyle,
        relativeFormatRequired: Boolean
    ): String {
        // The context is needed only for the relative labels; without it the date and time are
        // still printed, just with no label.
        val context = AppUtils.getApp()?.applicationContext
        var formattedRelativeDateString = ""
        if (relativeFormatRequired && context != null) {
            val todayDate = DateTime.now()
            // Both ends are truncated to midnight so the count is whole calendar days: an input at
            // 23:59 yesterday with now at 00:01 gives 1, meaning yesterday. A future day gives a
            // negative count, so -1 means tomorrow.
            val dayDifference = Days.daysBetween(
                dateTime.withTimeAtStartOfDay(),
                todayDate.withTimeAtStartOfDay()
            ).days
            // Any other difference leaves the label empty, so the absolute date is printed
            // instead.
            when (dayDifference) {
                -1 -> formattedRelativeDateString = context.getString(R.string.tomorrow)
                0 -> formattedRelativeDateString = context.getString(R.string.today)
                1 -> formattedRelativeDateString = context.getString(R.string.yesterday)
            }
        }
        // The date part is omitted when a relative day label replaces it
        val numberFormat = (
            if (formattedRelativeDateString.isNotEmpty()) {
                "-"
            } else {
                // MediumNoYear has no Joda style of its own and is printed exactly like Medium.
                when (dateStyle) {
                    DateStyle.None -> "-"
                    DateStyle.Short -> "S"
                    DateStyle.Medium, DateStyle.MediumNoYear -> "M"
                    DateStyle.Long -> "L"
                }
            }
        ).plus(
            when (timeStyle) {
                DateStyle.None -> "-"
                DateStyle.Short -> "S"
                DateStyle.Medium, DateStyle.MediumNoYear -> "M"
                DateStyle.Long -> "L"
            }
        )

        // Joda's forStyle takes one character for the date and one for the time, and '-' omits
        // that part. "--" would print nothing, so it is skipped. For example, a Short time with a
        // relative label gives "-S", which prints only the time after the label and a comma.
        if (numberFormat.length == 2 && numberFormat != "--") {
            val formatter = DateTimeFormat.forStyle(numberFormat)
            val formattedDateString = formatter.print(dateTime)
            return if (formattedRelativeDateString.isEmpty()) {
                formattedDateString!!
            } else {
                "$formattedRelativeDateString, $formattedDateString"
            }
        }

        // Reached only for "--": the result is the relative label alone, or an empty string when
        // there is none.
        return formattedRelativeDateString
    }

    override fun formatTime(hour: Int, minute: Int): String {
        // Out-of-range input returns an empty string before Joda's withHourOfDay or
        // withMinuteOfHour could reject it.
        if (hour !in 0..23 || minute !in 0..59) return ""
        // Today's date only carries the hour and minute; the pattern prints nothing else.
        val localDate = LocalDateTime().withHourOfDay(hour).withMinuteOfHour(minute).toDate()
        // The pattern follows the device 12/24-hour setting, the same choice convertTimeToInt uses
        // when parsing.
        val pattern = if (DateFormat.is24HourFormat(AppUtils.getApp()?.applicationContext)) {
            "HH:mm"
        } else {
            "h:mm a"
        }
        return SimpleDateFormat(pattern, Locale.getDefault()).format(localDate)
    }

    override fun convertTimeToInt(time: String): Int {
        // Empty input maps to 0, which is the same value as midnight.
        if (time.isEmpty()) return 0
        val outputFormat = if (DateFormat.is24HourFormat(AppUtils.getApp()?.applicationContext)) {
            "HH:mm"
        } else {
            "h:mm a"
        }
        val cal = Calendar.getInstance()
        val date: Date?
        val sdf = SimpleDateFormat(outputFormat, Locale.getDefault())
        date = sdf.parse(time)
        if (date != null) {
            cal.time = date
            // Returns minutes since midnight: "2:30 PM" in 12-hour mode gives 14*60+30 = 870. The
            // text must be in the form matching the current device setting.
            return cal[Calendar.HOUR_OF_DAY] * 60 + cal[Calendar.MINUTE]
        }
        return 0
    }

    override fun formatEstimateTime(minutes: Long): String {
        val context = AppUtils.getApp()?.applicationContext ?: return ""
        // Zero or negative durations give an empty string; positive ones get a leading '~' before
        // the hours/minutes text.
        if (minutes > 0) {
            return "~" + formatTimeToHourMinutesDisplay(minutes)
        }
        return ""
    }

    override fun formatTimeToHourMinutesDisplay(minutes: Long): String {
        val context = AppUtils.getApp()?.applicationContext ?: return ""
        val minutesPerHour = 60
        // 135 minutes gives hours 2 and remainder 15, which selects the combined key. 120 gives
        // the hours-only key, and 45 the minutes-only key. Keys are resolved by name, and a null
        // lookup becomes an empty string.
        val remainingMinutes = minutes % minutesPerHour
        val hours = minutes / minutesPerHour
        if (hours > 0 && remainingMinutes > 0) {
            return DynamicResourcesUtils.getFormattedString(context, "hours_hr_minutes_min", hours, remainingMinutes) ?: ""
        } else if (hours > 0) {
            return DynamicResourcesUtils.getFormattedString(context, "hours_hr", hours) ?: ""
        } else {
            return DynamicResourcesUtils.getFormattedString(context, "minutes_min", remainingMinutes) ?: ""
        }
    }

    override fun formatDaysOfTheWeek(days: ArrayList<Int>?, shouldConsolidateDays: Boolean): String {
        return getDaysOfTheWeek(days, shouldConsolidateDays, false)
    }

    override fun formatDaysOfTheWeekLongFormat(days: ArrayList<Int>?, shouldConsolidateDays: Boolean): String {
        return getDaysOfTheWeek(days, shouldConsolidateDays, true)
    }

    /**
     * Any index outside 0..6 makes the whole result empty. With consolidation, an empty list
     * yields the never label; without it, an empty list yields an empty string.
     */
    private fun getDaysOfTheWeek(days: ArrayList<Int>?, shouldConsolidateDays: Boolean, longFormat: Boolean): String {
        val context = AppUtils.getApp()?.applicationContext
        if (context != null && days != null) {
            if (!shouldConsolidateDays || !days.isEmpty()) {
                var currentDay = 0
                val daysStringArray = if (longFormat) {
                    context.resources.getStringArray(R.array.days)
                } else {
                    context.resources.getStringArray(R.array.days_abbreviated)
                }
                val stringBuilder = StringBuilder()
                val allDaysString = context.getString(R.string.onboarding_schedule_title)
                for ((index, day) in days.withIndex()) {
                    if (day in 0..6) {
                        if (shouldConsolidateDays) {
                            // OR-ing one bit per day makes duplicates harmless, so any list that
                            // contains every index 0..6 reaches 127.
                            currentDay = currentDay or (1 shl day)
                        }
                        // Lowercasing and then capitalizing leaves only the first letter
                        // upper-case, whatever the resource casing is.
                        var daysString = daysStringArray[day].lowercase().capitalize()
                        if (index != 0) {
                            // The first name is appended bare; each later one goes through a
                            // resource format that places the list separator before it.
                            daysString = context.getString(R.string.comma_before_list_item, daysString)
                        }
                        stringBuilder.append(daysString)
                    } else {
                        return ""
                    }
                }
                // 127 sets one bit for each of the seven days
                if (shouldConsolidateDays && currentDay == 127) {
                    return allDaysString
                }
                return stringBuilder.toString()
            }
            return context.resources.getString(R.string.schedule_onetime_never_label)
        }

        return ""
    }

    /**
     * The all-days label maps to 0..6. Otherwise the text is split on the comma resource, and each
     * trimmed, upper-cased token is matched first against the abbreviated names as stored, then
     * against the upper-cased full names. Unmatched tokens are dropped, duplicates are kept, and
     * the result is sorted ascending.
     */
    override fun convertStringToDays(formattedDays: String): ArrayList<Int?> {
        val context = AppUtils.getApp()?.applicationContext
        val formattedDaysArray: ArrayList<Int?> = arrayListOf()
        if (context != null) {
            if (formattedDays == context.getString(R.string.onboarding_schedule_title)) {
                for (day in 0..6) {
                    formattedDaysArray.add(day)
                }
                return formattedDaysArray
            }
            val daysStringArray = context.resources.getStringArray(R.array.days_abbreviated)
            val fullDaysStringArray = context.resources.getStringArray(R.array.days).map { it.uppercase() }
            val selectedDays = formattedDays.split(context.getString(R.string.comma))
            selectedDays.forEach { day ->
                val currentDay = day.uppercase().trim()
                var index = daysStringArray.indexOf(currentDay)
                if (index == -1) {
                    index = fullDaysStringArray.indexOf(currentDay)
                }
                if (index != -1) {
                    formattedDaysArray.add(index)
                }
            }
            formattedDaysArray.sortBy { it }
        }
        return formattedDaysArray
    }

    override fun retrieveCurrentDay(): Int {
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives
        // 0..6, the same index range as the day arrays.
        return Calendar.getInstance(Locale.getDefault())[Calendar.DAY_OF_WEEK] -1
    }

    override fun getNextTimeText(): String {
        return AppUtils.getApp()?.applicationContext?.getString(R.string.next_time) ?: ""
    }

    override fun getTimeInHoursOrMinutes(minutes: Long): String {
        val context = AppUtils.getApp()?.applicationContext ?: return ""
        // Hours replace the minutes entirely: 90 gives hours_hr with 1 and the 30 is not shown,
        // while 150 gives hours_hrs with 2.
        val hours = minutes / MINUTES_PER_HOUR
        val remainingMinutes = minutes % MINUTES_PER_HOUR
        return if (hours == 0L) {
            context.getString(R.string.minutes_min, remainingMinutes)
        } else if (hours == 1L) {
            context.getString(R.string.hours_hr, hours)
        } else {
            context.getString(R.string.hours_hrs, hours)
        }
    }

    override fun formatTimestampWithFormatter(timestamp: Long, formatter: DateFormatter): String {
        if (formatter.dateTemplate == null) {
            // Without a template, the value goes down the DateStyle path: null styles become None
            // and null relative formatting becomes off. toInt() keeps only the low 32 bits, so the
            // seconds value must fit in an Int.
            val seconds = timestamp.toInt()
            return formatTimestamp(
                seconds,
                formatter.dateStyle ?: DateStyle.None,
                formatter.timeStyle ?: DateStyle.None,
                formatter.doesRelativeDateFormatting ?: false
            )
        }

        val dateTime = DateTime((timestamp * 1000L), DateTimeZone.getDefault())
        // The template's 'j' becomes 'H' (0-23) or 'h' (1-12) according to the device setting. In
        // 12-hour mode, " a" adds the AM/PM marker only when hideAMPM is exactly false, so null
        // hides it as well.
        val pattern: String = if (DateFormat.is24HourFormat(AppUtils.getApp()?.applicationContext)) {
            formatter.dateTemplate!!.replace("j", "H")
        } else {
            formatter.dateTemplate!!.replace(
                "j",
                "h"
            ) + if (formatter.hideAMPM == false) " a" else ""
        }
        return SimpleDateFormat(pattern, Locale.getDefault()).format(dateTime.toDate())
    }

    override fun getEndTimeFromStartAndDurationTime(
        startTime: Time24HourDescriptor,
        duration: Int
    ): Time24HourDescriptor {
        // plusMinutes rolls across midnight and only the hour and minute are read back, so 23:30
        // plus 60 gives 00:30.
        val endTimeDateTime = LocalDateTime()
            .withHourOfDay(startTime.hour)
            .withMinuteOfHour(startTime.minute)
            .plusMinutes(duration)
        return Time24HourDescriptor(endTimeDateTime.hourOfDay, endTimeDateTime.minuteOfHour)
    }

    override fun getDurationFromStartAndEndTime(
        startTime: Time24HourDescriptor,
        endTime: Time24HourDescriptor
    ): Int {
        // Subtracting the start from the end and reading minute-of-day wraps across midnight:
        // start 22:00 and end 01:30 gives 03:30, which is 210 minutes. Equal times give 0.
        val todayEndTime = LocalDateTime().withHourOfDay(endTime.hour).withMinuteOfHour(endTime.minute)

        return todayEndTime.minusHours(startTime.hour).minusMinutes(startTime.minute)
            .get(DateTimeFieldType.minuteOfDay())
    }

    private companion object {
        /**
         * Used by getTimeInHoursOrMinutes; formatTimeToHourMinutesDisplay keeps its own local copy
         * of the same value.
         */
        const val MINUTES_PER_HOUR = 60
    }
}
