package com.ixvetix.home.screens.util

import com.ixvetix.data.maps.datamodels.automations.ScheduleData
import com.ixvetix.data.maps.datamodels.automations.ScheduleFrequency
import com.ixvetix.data.missioncommand.datamodels.RoutineCommand
import com.ixvetix.home.automations.ScheduleSelection
import com.ixvetix.home.automations.WeekSelection
import java.time.LocalDateTime
import java.time.LocalTime

/**
 * Stored days are Sunday-first while the selection is Monday-first, so the order is converted
 * here.
 */
val ScheduleData.scheduleSelection: ScheduleSelection
    get() = ScheduleSelection(hour, minute, WeekSelection.SundayFirst(days).toMondayFirst())

/**
 * Converts the selection and a RoutineCommand to a ScheduleData instance.
 * A selection without days becomes a one-time schedule on the next occurrence of the selected time.
 */
fun ScheduleSelection.toScheduleData(command: RoutineCommand, scheduleId: String = ""): ScheduleData {

    // A selection with no days becomes a one-time schedule; otherwise it repeats weekly.
    val (dayIndices, frequency) = when (days.toSundayFirst().selectedIndices.isEmpty()) {
        true -> {
            val processedSelection = LocalDateTime.now().let { now ->
                val time = LocalTime.of(hour, minute)
                var date = now.toLocalDate()
                // A time equal to or before now moves to tomorrow, e.g. choosing 14:30 at exactly
                // 14:30 schedules it for the next day.
                if (!LocalDateTime.of(date, time).isAfter(now)) {
                    date = date.plusDays(1)
                }
                // DayOfWeek values run from Monday (1) to Sunday (7), so % 7 gives the Sunday-first index.
                listOf((date.dayOfWeek.value % 7))
            }
            processedSelection to ScheduleFrequency.Once
        }
        // Weekly indices stay Sunday-first, matching the one-time branch.
        false -> days.toSundayFirst().selectedIndices to ScheduleFrequency.Weekly
    }

    // A null assetId is passed on as an empty string.
    return ScheduleData.create(
        command,
        dayIndices,
        hour,
        minute,
        scheduleId,
        command.assetId ?: "",
        frequency
    )
}

/**
 * Converts a RoutineCommand and the new selection to a ScheduleData instance.
 */
fun RoutineCommand.toScheduleData(selection: ScheduleSelection, scheduleId: String = ""): ScheduleData =
    selection.toScheduleData(this, scheduleId)
