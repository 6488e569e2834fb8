/*
 * Turns an asset's stored schedules into the one due next today, and writes schedule edits back
 * through a cached repository. Reads come either as a cache-backed Flow or as a one-shot uncached
 * suspend call. Both paths use the same filter, which keeps enabled schedules for today that pass
 * isTimeAvailable, optionally limited to one map, and picks the earliest by hour then minute.
 * Extension functions convert between ScheduleData's Sunday-first days and the Monday-first
 * ScheduleSelection, and an empty day set becomes a one-time schedule.
 */
package com.ixvetix.home.screens.util

import com.ixvetix.data.maps.datamodels.automations.ScheduleData
import com.ixvetix.home.automations.WeekSelection
import com.ixvetix.home.automations.WeekSelection.Companion.toMondayFirst
import com.ixvetix.home.automations.WeekSelection.Companion.toSundayFirst
import com.ixvetix.home.datarepository.ScheduleRepositoryCached
import java.time.Duration
import java.time.LocalDateTime
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.joda.time.DateTime
import com.ixvetix.data.maps.datamodels.automations.ScheduleFrequency
import com.ixvetix.data.missioncommand.datamodels.RoutineCommand
import com.ixvetix.home.automations.ScheduleSelection
import java.time.LocalTime

class SchedulesInteractor @Inject constructor(
    private val scheduleRepository: ScheduleRepositoryCached,
) {
    /**
     * Skips the cache; a failed fetch gives null, the same as finding no match.
     */
    suspend fun fetchScheduleNoCache(assetId: String, mapId: String?): UpcomingSchedule? {
        return scheduleRepository.fetchMultipleScheduleForAssetNoCache(assetId)
            .getUpcomingSchedule(mapId)
    }

    fun fetchSchedule(assetId: String, mapId: String?): Flow<UpcomingSchedule?> {
        // Failures collapse to null, so collectors cannot tell a failed load from having no
        // upcoming schedule; use fetchScheduleResult when that difference matters.
        return fetchScheduleResult(assetId, mapId).map { it.getOrNull() }
    }

    fun fetchScheduleResult(assetId: String, mapId: String?): Flow<Result<UpcomingSchedule?>> {
        return scheduleRepository.fetchMultipleScheduleForAsset(assetId).map { result ->
            if (result.isSuccess) {
                Result.success(result.getUpcomingSchedule(mapId))
            } else {
                // exceptionOrNull is never null when isSuccess is false, so the original exception
                // is passed on unchanged.
                Result.failure(result.exceptionOrNull()!!)
            }
        }
    }

    internal fun Result<List<ScheduleData>>.getUpcomingSchedule(mapId: String?): UpcomingSchedule? {
        val scheduleData = this.getOrNull()?.let { schedules -> filterUpcoming(schedules, mapId) }
        return scheduleData?.let { UpcomingSchedule(it) }
    }

    /** Picks the earliest enabled schedule for today that is still available, optionally limited to one map. */
    private fun filterUpcoming(
        schedules: List<ScheduleData>,
        mapId: String?,
    ): ScheduleData? {
        // Ties on hour are broken by minute, so 9:05 comes before 9:30 and 10:00; equal times keep
        // list order because the sort is stable.
        return schedules
            .filter {
                // Joda's dayOfWeek is ISO-numbered, Monday 1 through Sunday 7, while the stored
                // days are wrapped as a Sunday-first week; the current time is read again for
                // every schedule.
                isSelectToday(
                    DateTime.now().dayOfWeek,
                    WeekSelection.SundayFirst(it.days),
                ) &&
                    it.isEnabled &&
                    isTimeAvailable(it) &&
                    (mapId == null || mapId == it.command?.mapId)
            }
            .sortedWith(compareBy({ it.hour }, { it.minute }))
            .firstOrNull()
    }

    /** Suspends to load schedules and returns UpcomingSchedule only if it starts today and within the next 15 minutes. */
    suspend fun fetchUpcomingScheduleForAsset(assetId: String): UpcomingSchedule? {
        val schedules = scheduleRepository.fetchMultipleScheduleForAssetNoCache(assetId).getOrNull()
        val upcoming = schedules?.let { filterUpcoming(it, mapId = null) }
        // Only the single earliest match is checked, so a later schedule inside the window is not
        // considered in its place.
        val inWindow = upcoming?.takeIf { isStartingSoon(it) } ?: return null
        return UpcomingSchedule(inWindow)
    }

    private fun isStartingSoon(
        scheduleData: ScheduleData,
        windowMinutes: Long = 15,
    ): Boolean {
        val today = LocalDateTime.now()
        val startToday = today.toLocalDate().atTime(scheduleData.hour, scheduleData.minute)
        // A start earlier today returns false rather than rolling over to tomorrow.
        if (startToday.isBefore(today)) return false
        // toMinutes truncates: at 14:50:30 a 15:06 start is 15 min 30 s away, which gives 15 and
        // passes, while 15:07 gives 16 and fails.
        val delta = Duration.between(today, startToday).toMinutes()
        return delta in 0L..windowMinutes
    }

    suspend fun updateSchedule(
        scheduleData: ScheduleData,
        remove: Boolean = false,
    ) {
        // The remove flag chooses deletion; otherwise the same data is sent as an update.
        if (remove) {
            scheduleRepository.removeSchedule(scheduleData)
        } else {
            scheduleRepository.updateMultipleSchedule(scheduleData)
        }
    }
}

/**
 * Converts the stored Sunday-first days to the Monday-first form the selection holds.
 */
val ScheduleData.scheduleSelection: ScheduleSelection
    get() = ScheduleSelection(hour, minute, WeekSelection.SundayFirst(days).toMondayFirst())

/**
 * Converts the selection and a RoutineCommand to a ScheduleData instance.
 * A selection without days becomes a one-time schedule on the next occurrence of the selected time.
 */
fun ScheduleSelection.toScheduleData(command: RoutineCommand, scheduleId: String = ""): ScheduleData {

    val (dayIndices, frequency) = when (days.toSundayFirst().selectedIndices.isEmpty()) {
        true -> {
            val processedSelection = LocalDateTime.now().let { now ->
                val time = LocalTime.of(hour, minute)
                var date = now.toLocalDate()
                // A time equal to now counts as passed, so the one-time run moves to tomorrow; for
                // example, 08:00 chosen at 09:00 on a Friday lands on Saturday, index 6.
                if (!LocalDateTime.of(date, time).isAfter(now)) {
                    date = date.plusDays(1)
                }
                // DayOfWeek values run from Monday (1) to Sunday (7), so % 7 gives the Sunday-first index.
                listOf((date.dayOfWeek.value % 7))
            }
            processedSelection to ScheduleFrequency.Once
        }
        // Any selected day makes the schedule weekly, on exactly those Sunday-first indices.
        false -> days.toSundayFirst().selectedIndices to ScheduleFrequency.Weekly
    }

    // A missing assetId on the command is stored as an empty string.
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
