@file:JvmName("ScheduleSelectionKt")

package com.ixvetix.home.automations

import com.ixvetix.home.sharedresources.R
import com.ixvetix.irobotui.util.StringResource

/**
 * Whole-week, workday and weekend selections get a fixed string; anything else carries sorted day
 * indices and no string id.
 */
val WeekSelection.label: WeekSelectionLabel
  get() = when (selectedType) {
    WeekSelection.SelectedType.All -> WeekSelectionLabel(R.string.schedule_daily)
    WeekSelection.SelectedType.AllWorkdays -> WeekSelectionLabel(R.string.schedule_weekdays)
    WeekSelection.SelectedType.AllWeekend -> WeekSelectionLabel(R.string.schedule_weekends)
    else -> WeekSelectionLabel(null, selectedIndices.sorted())
  }

/**
 * True picks the AM label, false PM.
 */
val amPmUpper: (Boolean) -> StringResource.Id = { isAm ->
  StringResource.Id(if (isAm) R.string.am_upper else R.string.pm_upper)
}
