/*
 * Holds a chosen schedule time and set of weekdays and formats the time for display, with a
 * factory for the current time and an extension that labels a week selection.
 */
package com.ixvetix.home.automations

import com.ixvetix.irobotui.components.cards.formatTimeHourMinute
import com.ixvetix.irobotui.components.cards.formatTimeHourMinuteAmPm
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.irobotui.util.asValue
import org.joda.time.DateTime
import com.ixvetix.home.sharedresources.R

data class ScheduleSelection(
  val hour: Int,
  val minute: Int,
  val days: WeekSelection.MondayFirst
) {
  val timeText: StringResource
    get() = formatTimeHourMinute(hour = hour, minute = minute).asValue()
  val timeTextAmPm: StringResource
    get() = formatTimeHourMinuteAmPm(hour = hour, minute = minute, amPmUpper)

  companion object {
    // Takes the current local hour and minute and starts with no days selected.
    fun now(): ScheduleSelection = DateTime.now().let {
      ScheduleSelection(
        hour = it.hourOfDay,
        minute = it.minuteOfHour,
        days = WeekSelection.MondayFirst(
          selectedIndices = emptyList()
        )
      )
    }
  }
}

/**
 * Full-week, workday-only and weekend-only selections get a fixed string, while any other
 * selection gets a null string id and its indices sorted ascending, so indices 4 and 1 become 1
 * and 4.
 */
val WeekSelection.label: WeekSelectionLabel
  get() = when (selectedType) {
    WeekSelection.SelectedType.All -> WeekSelectionLabel(R.string.schedule_daily)
    WeekSelection.SelectedType.AllWorkdays -> WeekSelectionLabel(R.string.schedule_weekdays)
    WeekSelection.SelectedType.AllWeekend -> WeekSelectionLabel(R.string.schedule_weekends)
    else -> WeekSelectionLabel(null, selectedIndices.sorted())
  }

/**
 * Passed to formatTimeHourMinuteAmPm so that the formatter's boolean picks the upper-case AM or PM
 * string.
 */
val amPmUpper: (Boolean) -> StringResource.Id = { isAm ->
  StringResource.Id(if (isAm) R.string.am_upper else R.string.pm_upper)
}
