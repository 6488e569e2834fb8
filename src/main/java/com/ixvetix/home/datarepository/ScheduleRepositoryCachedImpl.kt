/*
 * Wraps a ScheduleRepository, adding caching to the per-asset schedule read and optimistic local
 * state to toggling. The flow read runs one coalesced remote call, caches its success under an
 * asset-specific key and overlays entries from LocalScheduleToggles. Toggling writes
 * LocalScheduleToggles before the remote call so the overlay shows the new state at once. Other
 * calls pass straight to the wrapped repository, and cleanup drops cache entries by prefix.
 */
package com.ixvetix.home.datarepository

import com.ixvetix.data.maps.datamodels.automations.ScheduleData
import com.ixvetix.home.util.cache.CacheManager
import com.ixvetix.home.util.cache.CacheStrategy
import com.ixvetix.home.util.cache.applyOptimisticUpdates
import com.ixvetix.home.util.cache.cachedSuccess
import com.ixvetix.home.util.cache.coalesced
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlin.time.Duration.Companion.minutes

class ScheduleRepositoryCachedImpl @Inject internal constructor(
	private val impl: ScheduleRepository,
) : ScheduleRepositoryCached {

	override val keyPrefix: String = "ScheduleRepositoryCachedImp"
	private val defaultCacheFlowStrategy = CacheStrategy.CacheAndCall(10.minutes)

	/**
	 * Uses the same key as the flow read, so both paths share coalescing, but this one skips
	 * cachedSuccess and the optimistic overlay and forwards screen.
	 */
	override suspend fun fetchMultipleScheduleForAssetNoCache(
		assetId: String,
		screen: String?,
	) = coalesced(keyOf("fetchMultipleScheduleForAsset", assetId)) {
		impl.fetchMultipleScheduleForAsset(assetId, screen)
	}

	override fun fetchMultipleScheduleForAsset(
		assetId: String
	): Flow<Result<List<ScheduleData>>> {
		// The suspend lambda becomes a single-value flow, and its success is stored under the
		// asset key before being merged with entries under LocalScheduleToggles.key.
		return suspend {
			coalesced(keyOf("fetchMultipleScheduleForAsset", assetId)) {
				impl.fetchMultipleScheduleForAsset(assetId)
			}
		}.asFlow().cachedSuccess(
			keyOf("fetchMultipleScheduleForAsset", assetId),
			defaultCacheFlowStrategy
		).applyOptimisticUpdates(LocalScheduleToggles.key)
	}

	override suspend fun fetchMultipleSchedules(screen: String?) =
		impl.fetchMultipleSchedules(screen)

	override suspend fun createMultipleSchedule(scheduleData: ScheduleData, screen: String?) =
		impl.createMultipleSchedule(scheduleData, screen)

	override suspend fun updateMultipleSchedule(scheduleData: ScheduleData, screen: String?) =
		impl.updateMultipleSchedule(scheduleData, screen)

	override suspend fun toggleSchedule(
        enabled: Boolean,
        scheduleData: ScheduleData,
        screen: String?
    ): Result<Unit> {
        val scheduleId = scheduleData.scheduleId

        // Set before the remote call so flows using applyOptimisticUpdates see the change without
        // waiting for the network.
        LocalScheduleToggles.setToggleEnabled(scheduleId, enabled)

        val result = impl.toggleSchedule(
            enabled = enabled,
            scheduleData = scheduleData,
            screen = screen
        )
        // Revert the local toggle when the remote update fails
        if (result.isFailure) {
            LocalScheduleToggles.setToggleEnabled(scheduleData.scheduleId, !enabled)
        }

        return result
    }

	override suspend fun removeSchedule(scheduleData: ScheduleData, screen: String?) =
		impl.removeSchedule(scheduleData, screen)

	override suspend fun cleanup() {
		CacheManager.removeByPrefix(keyPrefix)
	}

}
