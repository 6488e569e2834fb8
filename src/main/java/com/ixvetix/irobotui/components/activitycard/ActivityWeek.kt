/*
 * Builds and renders the activity card's week row. defaultActivityWeek maps the seven short
 * day-name resources, in order, to ActivityWeekDay entries and marks the entry at todayIndex as
 * Today. ActivityWeek then draws each entry left to right, sending Today entries to ActivityToday
 * and Day entries to ActivityDay. The previews reshape the default list to show different states.
 */
package com.ixvetix.irobotui.components.activitycard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.ixvetix.home.sharedresources.R
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.irobotui.util.StringResource

/**
 * A row of [ActivityDay] / [ActivityToday] items, vertically centred and
 * spaced [WeekGap] apart.
 */
@Composable
fun ActivityWeek(
    days: List<ActivityWeekDay>,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(WeekGap),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The when is exhaustive over the sealed ActivityWeekDay, so adding a subtype requires a
        // new branch here.
        days.forEach { day ->
            when (day) {
                is ActivityWeekDay.Today -> ActivityToday(day.label, state = day.todayState)
                is ActivityWeekDay.Day -> ActivityDay(day.label, state = day.dayState)
            }
        }
    }
}

/**
 * Seven-day week (Mon–Sun, short labels from the shared resources) in which the
 * day at [todayIndex] is [ActivityWeekDay.Today] and all others are plain
 * [ActivityWeekDay.Day]s with their default states.
 */
fun defaultActivityWeek(
    todayIndex: Int = 3,
): List<ActivityWeekDay> = listOf(
    R.string.monday_shortest,
    R.string.tuesday_shortest,
    R.string.wednesday_shortest,
    R.string.thursday_shortest,
    R.string.friday_shortest,
    R.string.saturday_shortest,
    R.string.sunday_shortest,
).mapIndexed { index, stringId ->
    val week = StringResource.Id(stringId)
    // With the default todayIndex of 3, Thursday becomes Today. An index outside 0..6, such as 7,
    // matches nothing, so all seven entries are plain Days.
    if (index == todayIndex) ActivityWeekDay.Today(week) else ActivityWeekDay.Day(week)
}

private val WeekGap = 12.dp

@Preview
@Composable
private fun PreviewWeekNoHistory() {
    OasisPreviewTheme { ActivityWeek(defaultActivityWeek()) }
}

@Preview
@Composable
private fun PreviewWeekCleaned() {
    OasisPreviewTheme {
        // Removing every Day leaves only the single Today entry, so one item is drawn.
        ActivityWeek(defaultActivityWeek().filterNot { it is ActivityWeekDay.Day })
    }
}

@Preview
@Composable
private fun PreviewWeekPlanned() {
    OasisPreviewTheme {
        // Only Day entries become Planned. The Today entry fails the safe cast and passes through
        // unchanged through the elvis fallback.
        ActivityWeek(defaultActivityWeek().map { (it as? ActivityWeekDay.Day)?.copy(dayState = ActivityDayState.Planned) ?: it })
    }
}

@Preview
@Composable
private fun PreviewWeekInProgress() {
    OasisPreviewTheme {
        // Only the Today entry switches to InProgress. The Days keep their default state.
        ActivityWeek(defaultActivityWeek().map { (it as? ActivityWeekDay.Today)?.copy(todayState = ActivityTodayState.InProgress) ?: it })
    }
}
