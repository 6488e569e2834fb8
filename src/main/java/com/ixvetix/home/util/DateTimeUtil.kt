/*
 * Picks a string resource and its arguments for a duration in minutes: null or non-positive gives
 * None, under 60 gives the minutes form, exact hours give the hours form (120 gives 2), and other
 * values give hours plus remainder (135 gives 2 and 15).
 */
package com.ixvetix.home.util

import com.ixvetix.irobotui.util.StringResource

fun hoursHrMinutesMinText(minutes: Int?): StringResource {
    if (minutes == null) {
        return StringResource.None
    }

    if (minutes <= 0) {
        return StringResource.None
    }

    if (minutes < 60) {
        return StringResource.IdArgs(
            id = com.ixvetix.home.sharedresources.R.string.minutes_min,
            args = listOf(minutes)
        )
    }

    if (minutes % 60 == 0) {
        return StringResource.IdArgs(
            id = com.ixvetix.home.sharedresources.R.string.hours_hr,
            args = listOf(minutes / 60)
        )
    }

    return StringResource.IdArgs(
        id = com.ixvetix.home.sharedresources.R.string.hours_hr_minutes_min,
        args = listOf(minutes / 60, minutes % 60)
    )
}
