/*
 * Declares the uncached schedule operations on ScheduleData: listing schedules overall or for one
 * asset, and creating, updating, removing or toggling one schedule, each returning a Result.
 */
package com.ixvetix.home.datarepository

import com.ixvetix.data.maps.datamodels.automations.ScheduleData

interface ScheduleRepository {
    /**
     * Unlike the other methods here, screen has no default, so callers must pass it, even as null.
     */
    suspend fun fetchMultipleSchedules(screen: String?): Result<List<ScheduleData>>
    suspend fun fetchMultipleScheduleForAsset(assetId: String, screen: String? = null): Result<List<ScheduleData>>
    suspend fun createMultipleSchedule(
        scheduleData: ScheduleData,
        screen: String? = null
    ): Result<Unit>
    suspend fun updateMultipleSchedule(
        scheduleData: ScheduleData,
        screen: String? = null
    ): Result<Unit>
    suspend fun removeSchedule(
        scheduleData: ScheduleData,
        screen: String? = null
    ): Result<Unit>
    suspend fun toggleSchedule(
        enabled: Boolean,
        scheduleData: ScheduleData,
        screen: String? = null
    ): Result<Unit>
}
