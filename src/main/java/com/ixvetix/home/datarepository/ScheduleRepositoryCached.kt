/*
 * Mirrors ScheduleRepository as a CacheableRepository, so it inherits the cache contract, and adds
 * two ways to read one asset's schedules.
 */
package com.ixvetix.home.datarepository

import com.ixvetix.data.maps.datamodels.automations.ScheduleData
import com.ixvetix.home.util.cache.CacheableRepository
import kotlinx.coroutines.flow.Flow

interface ScheduleRepositoryCached : CacheableRepository {
    suspend fun fetchMultipleSchedules(screen: String? = null): Result<List<ScheduleData>>
    /**
     * The one-shot suspend form is marked NoCache, and its screen defaults to null.
     */
    suspend fun fetchMultipleScheduleForAssetNoCache(assetId: String, screen: String? = null): Result<List<ScheduleData>>
    /**
     * The Flow form takes no screen, and each value it emits carries a Result, so failures arrive
     * as values in the flow.
     */
    fun fetchMultipleScheduleForAsset(assetId: String): Flow<Result<List<ScheduleData>>>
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
