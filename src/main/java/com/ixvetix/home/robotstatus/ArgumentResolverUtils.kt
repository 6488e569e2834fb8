/*
 * Turns a minutes count taken from an argument map into a localized duration string.
 * resolveTimeArgument looks up and parses the value and converts it to seconds.
 * stringFromTimeInterval then picks a format key from the dynamic resources according to which
 * units are nonzero.
 */
package com.ixvetix.home.robotstatus

import com.ixvetix.common.logging.Log
import com.ixvetix.core.platform.application.AppUtils
import com.ixvetix.core.platform.resources.DynamicResourcesUtils
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

object ArgumentResolverUtils {
    private fun log(msg: String) {
        Log.getGlobalLogger().d("ArgumentResolverUtils", msg)
    }

    /**
     * Returns null only when the key is absent; a value that cannot be parsed is returned
     * unchanged.
     */
    fun resolveTimeArgument(argumentKey: String, args: Map<String, String>): String? {
        return args[argumentKey]?.let { timeValue ->
            val timeDecimal = NumberFormat.getInstance(Locale.US) as DecimalFormat
            // Integer-only parsing stops at the decimal point, so "90.5" is read as 90.
            timeDecimal.isParseIntegerOnly = true
            try {
                val value = timeDecimal.parse(timeValue)?.toInt() ?: 0
                // value is in minutes
                val duration = (value * 60).toLong()
                stringFromTimeInterval(duration)
            } catch (e: Exception) {
                log("Failed to convert remaining time: $timeValue to string")
                timeValue
            }
        }.also {
            if (it == null) {
                log("resolveTimeArgument: missed value for argumentKey: $argumentKey")
            }
        }
    }

    private fun stringFromTimeInterval(interval: Long): String {
        // Without an application context the result is an empty string.
        val context = AppUtils.getApp()?.applicationContext ?: return ""

        val hours = TimeUnit.SECONDS.toHours(interval)
        val minutes = TimeUnit.SECONDS.toMinutes(interval) % 60
        val seconds = interval % 60
        // Example: 5400 seconds gives hours 1 and minutes 30, so the combined key is used; 3600
        // uses the hours-only key; 0 falls through to the seconds key.
        return when {
            hours > 0 && minutes > 0 -> {
                DynamicResourcesUtils.getFormattedString(context, "hours_hr_minutes_min", hours, minutes)
            }

            hours > 0 -> {
                DynamicResourcesUtils.getFormattedString(context, "hours_hr", hours)
            }

            minutes > 0 -> {
                DynamicResourcesUtils.getFormattedString(context, "minutes_min", minutes)
            }

            else -> {
                DynamicResourcesUtils.getFormattedString(context, "seconds_sec", seconds)
            }
        } ?: ""
    }
}
