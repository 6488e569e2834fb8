package com.ixvetix.home.automations

import com.ixvetix.irobotui.components.cards.formatTimeHourMinute
import com.ixvetix.irobotui.components.cards.formatTimeHourMinuteAmPm
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.irobotui.util.asValue
import org.joda.time.DateTime

data class ScheduleSelection(
  val hour: Int,
  val minute: Int,
  val days: WeekSelection.MondayFirst
) {
  /**
   * Recomputed on each read, so a copy with new hour or minute reformats.
   */
  val timeText: StringResource
    get() = formatTimeHourMinute(hour = hour, minute = minute).asValue()
  val timeTextAmPm: StringResource
    get() = formatTimeHourMinuteAmPm(hour = hour, minute = minute, amPmUpper)

  companion object {
    // Takes the current hour and minute with no days selected yet.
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
