package com.ixvetix.irobotui.components.activitycard

import com.ixvetix.irobotui.util.StringResource

/**
 * One day of the activity card's week row: either [Today], carrying a
 * [ActivityTodayState], or any other [Day], carrying a [ActivityDayState].
 *
 * @param label the day's label.
 */
sealed interface ActivityWeekDay {
    val label: StringResource

    /**
     * Today's state defaults to Default and other days to None, so a label alone builds a valid
     * entry.
     */
    data class Today(
        override val label: StringResource,
        val todayState: ActivityTodayState = ActivityTodayState.Default,
    ) : ActivityWeekDay

    data class Day(
        override val label: StringResource,
        val dayState: ActivityDayState = ActivityDayState.None,
    ) : ActivityWeekDay
}
