/*
 * Converts between the app's ScheduleData model and the core schedule type, so callers only handle
 * ScheduleData. Each method first tags the Schedules API type with the calling screen name, then
 * forwards the request to a single Schedule instance. Reads convert each returned item with
 * transformScheduleData. Writes convert their argument with transformCoreScheduleData before
 * sending it.
 */
package com.ixvetix.home.datarepository

import com.ixvetix.core.platform.nativewrappers.platform.Schedule
import com.ixvetix.core.platform.network.core.RestApiTimeAnalyticsTracker
import com.ixvetix.core.platform.network.core.RestApiType
import com.ixvetix.data.maps.datamodels.automations.ScheduleData
import com.ixvetix.home.automations.transformCoreScheduleData
import com.ixvetix.home.automations.transformScheduleData
import javax.inject.Inject

class ScheduleRepositoryImpl @Inject constructor() : ScheduleRepository {

    /**
     * One Schedule instance, created with the repository and shared by all six methods.
     */
    private val scheduleUseCse = Schedule()

    override suspend fun fetchMultipleScheduleForAsset(
        assetId: String,
        screen: String?
    ): Result<List<ScheduleData>> {
        // The screen name is recorded before the request starts, so the Schedules call is
        // attributed to it; a null screen is passed on as is.
        RestApiTimeAnalyticsTracker.addScreenName(RestApiType.Schedules, screen)
        // Result.map converts only a success; a failure is returned untouched, and an exception
        // thrown by transformScheduleData is not caught here.
        return scheduleUseCse.fetchMultipleScheduleForAsset(assetId)
            .map { scheduleDataList ->
                scheduleDataList.map { it.transformScheduleData() }
            }
    }

    override suspend fun fetchMultipleSchedules(screen: String?): Result<List<ScheduleData>> {
        RestApiTimeAnalyticsTracker.addScreenName(RestApiType.Schedules, screen)
        return scheduleUseCse.fetchMultipleSchedules()
            .map { scheduleDataList ->
                scheduleDataList.map { it.transformScheduleData() }
            }
    }

    override suspend fun createMultipleSchedule(
        scheduleData: ScheduleData,
        screen: String?
    ): Result<Unit> {
        RestApiTimeAnalyticsTracker.addScreenName(RestApiType.Schedules, screen)
        return scheduleUseCse.createMultipleSchedule(scheduleData.transformCoreScheduleData())
    }

    override suspend fun updateMultipleSchedule(
        scheduleData: ScheduleData,
        screen: String?
    ): Result<Unit> {
        RestApiTimeAnalyticsTracker.addScreenName(RestApiType.Schedules, screen)
        return scheduleUseCse.updateMultipleSchedule(scheduleData.transformCoreScheduleData())
    }

    override suspend fun toggleSchedule(
        enabled: Boolean,
        scheduleData: ScheduleData,
        screen: String?
    ): Result<Unit> {
        RestApiTimeAnalyticsTracker.addScreenName(RestApiType.Schedules, screen)
        // The whole converted schedule is sent along with the new enabled flag.
        val coreSchedule = scheduleData.transformCoreScheduleData()
        return scheduleUseCse.toggleSchedule(enabled, coreSchedule)
    }

    override suspend fun removeSchedule(
        scheduleData: ScheduleData,
        screen: String?
    ): Result<Unit> {
        RestApiTimeAnalyticsTracker.addScreenName(RestApiType.Schedules, screen)
        return scheduleUseCse.removeSchedule(scheduleData.transformCoreScheduleData())
    }
}
