package com.ixvetix.home.screens.util

import com.ixvetix.data.maps.datamodels.automations.ScheduleData
import com.ixvetix.home.automations.WeekSelection
import com.ixvetix.home.datarepository.ScheduleRepositoryCached
import java.time.Duration
import java.time.LocalDateTime
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.joda.time.DateTime

class SchedulesInteractor @Inject constructor(
    private val scheduleRepository: ScheduleRepositoryCached,
) {
    suspend fun fetchScheduleNoCache(assetId: String, mapId: String?): UpcomingSchedule? {
        return scheduleRepository.fetchMultipleScheduleForAssetNoCache(assetId)
            .getUpcomingSchedule(mapId)
    }

    fun fetchSchedule(assetId: String, mapId: String?): Flow<UpcomingSchedule?> {
        // A failed load and an empty result both become null here.
        return fetchScheduleResult(assetId, mapId).map { it.getOrNull() }
    }

    fun fetchScheduleResult(assetId: String, mapId: String?): Flow<Result<UpcomingSchedule?>> {
        return scheduleRepository.fetchMultipleScheduleForAsset(assetId).map { result ->
            if (result.isSuccess) {
                Result.success(result.getUpcomingSchedule(mapId))
            } else {
                // exceptionOrNull is non-null whenever isSuccess is false, so the !! holds; the
                // failure is rewrapped because the value type changes.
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
        // The sort is stable, so schedules with the same hour and minute keep the repository's
        // order.
        return schedules
            .filter {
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
        // Returns null when the load fails, nothing matches, or the match is outside the window.
        val inWindow = upcoming?.takeIf { isStartingSoon(it) } ?: return null
        return UpcomingSchedule(inWindow)
    }

    private fun isStartingSoon(
        scheduleData: ScheduleData,
        windowMinutes: Long = 15,
    ): Boolean {
        val today = LocalDateTime.now()
        val startToday = today.toLocalDate().atTime(scheduleData.hour, scheduleData.minute)
        // A start earlier today is excluded; a start later today returns true up to 15 minutes
        // ahead, e.g. 10:15 at 10:00 but not 10:16.
        if (startToday.isBefore(today)) return false
        // toMinutes truncates, so at 10:00:30 a 10:15 start gives 14, not 15.
        val delta = Duration.between(today, startToday).toMinutes()
        return delta in 0L..windowMinutes
    }

    suspend fun updateSchedule(
        scheduleData: ScheduleData,
        remove: Boolean = false,
    ) {
        if (remove) {
            scheduleRepository.removeSchedule(scheduleData)
        } else {
            scheduleRepository.updateMultipleSchedule(scheduleData)
        }
    }
}
