/*
 * Builds four composable lambdas that render ActivityWeek from defaultActivityWeek(), each with
 * small padding. Three of them rewrite the list with mapIndexed, changing the today entry's state
 * and the state of chosen plain days by their position, while other entries pass through
 * unchanged.
 */
package com.ixvetix.irobotui.components.activitycard

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.ixvetix.irobotui.elements.atoms.Sizes

// Sample week contents shown in the ActivityWeek previews.

internal val defaultActivityWeekContent: @Composable () -> Unit = {
    ActivityWeek(
        days = defaultActivityWeek(),
        modifier = Modifier.padding(Sizes.Spacing.S),
    )
}

/**
 * Marks today cleaned and each plain Day at positions 0 to 2 cleaned; for example, a Day at index
 * 1 becomes Cleaned, while one at index 3 stays as it was.
 */
internal val cleanedActivityWeekContent: @Composable () -> Unit = {
    ActivityWeek(
        days = defaultActivityWeek().mapIndexed { index, day ->
            when {
                // Today is matched first, so its state is replaced whatever its index, and the
                // index rules below never apply to it.
                day is ActivityWeekDay.Today -> day.copy(
                    todayState = ActivityTodayState.Cleaned
                )
                day is ActivityWeekDay.Day && index < 3 -> day.copy(
                    dayState = ActivityDayState.Cleaned
                )

                else -> day
            }
        },
        modifier = Modifier.padding(Sizes.Spacing.S),
    )
}

internal val plannedActivityWeekContent: @Composable () -> Unit = {
    ActivityWeek(
        days = defaultActivityWeek().mapIndexed { index, day ->
            when {
                day is ActivityWeekDay.Today -> day.copy(
                    todayState = ActivityTodayState.Planned
                )

                // Only a plain Day at index 5 becomes Planned; if that slot holds Today or another
                // type, no day here is planned.
                day is ActivityWeekDay.Day && index == 5 -> day.copy(
                    dayState = ActivityDayState.Planned
                )

                day is ActivityWeekDay.Day && index < 3 -> day.copy(
                    dayState = ActivityDayState.Cleaned
                )

                else -> day
            }
        },
        modifier = Modifier.padding(Sizes.Spacing.S),
    )
}

/**
 * Same as the cleaned week, except that today is shown in progress.
 */
internal val inProgressActivityWeekContent: @Composable () -> Unit = {
    ActivityWeek(
        days = defaultActivityWeek().mapIndexed { index, day ->
            when {
                day is ActivityWeekDay.Today -> day.copy(
                    todayState = ActivityTodayState.InProgress
                )
                day is ActivityWeekDay.Day && index < 3 -> day.copy(
                    dayState = ActivityDayState.Cleaned
                )

                else -> day
            }
        },
        modifier = Modifier.padding(Sizes.Spacing.S),
    )
}
