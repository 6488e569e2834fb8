/*
 * Builds the ordered lists of day toggles for schedule pickers. There is a short-label week that
 * starts on Sunday, the same labels rotated to start on Monday, and a full-name week that starts
 * on Monday.
 */
package com.ixvetix.home.automations

import com.ixvetix.home.sharedresources.R
import com.ixvetix.irobotui.components.toggles.ToggleItem

object ScheduleWeekDays {

    fun allFromSunday(): List<ToggleItem> = listOf(
        ToggleItem(R.string.sunday_shortest),
        ToggleItem(R.string.monday_shortest),
        ToggleItem(R.string.tuesday_shortest),
        ToggleItem(R.string.wednesday_shortest),
        ToggleItem(R.string.thursday_shortest),
        ToggleItem(R.string.friday_shortest),
        ToggleItem(R.string.saturday_shortest)
    )

    /**
     * Rotates the Sunday-first list left by one, so index 0 is Monday and index 6 is Sunday.
     */
    fun allFromMonday(): List<ToggleItem> = allFromSunday().drop(1) + allFromSunday().take(1)

    fun allFromMondayFull() = listOf(
        ToggleItem(R.string.monday),
        ToggleItem(R.string.tuesday),
        ToggleItem(R.string.wednesday),
        ToggleItem(R.string.thursday),
        ToggleItem(R.string.friday),
        ToggleItem(R.string.saturday),
        ToggleItem(R.string.sunday)
    )

}
