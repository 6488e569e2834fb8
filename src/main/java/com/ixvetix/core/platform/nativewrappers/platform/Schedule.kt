/*
 * Exposes ScheduleDataUseCase operations as suspend functions, each forwarding one call to the
 * located use case inside callAndConvertToNativeResult and returning its Result. Create, remove,
 * toggle and update discard the success value with map, so callers see only success or failure.
 * The two fetch methods pass the converted value through unchanged.
 */
package com.ixvetix.core.platform.nativewrappers.platform

import com.ixvetix.core.ScheduleData
import com.ixvetix.core.ScheduleDataUseCase
import com.ixvetix.core.platform.nativewrappers.common.TransitionalUseCaseWrapper

class Schedule : TransitionalUseCaseWrapper<ScheduleDataUseCase> {
  /**
   * Set before useCase because Kotlin runs property initializers in declaration order, so this
   * value already exists when locateUseCase() runs during construction.
   */
  override val locatorName: String = "ScheduleDataUseCase"
  override val useCase = locateUseCase()

  // The native unit value is mapped to Kotlin's Unit
  suspend fun createMultipleSchedule(scheduleData: ScheduleData): Result<Unit> =
    callAndConvertToNativeResult {
      useCase.createMultipleSchedule(scheduleData)
    }.map { }

  suspend fun fetchMultipleScheduleForAsset(assetId: String) =
    callAndConvertToNativeResult {
      useCase.fetchMultipleScheduleForAsset(assetId)
    }

  suspend fun fetchMultipleSchedules() =
    callAndConvertToNativeResult {
      useCase.fetchMultipleSchedules()
    }

  suspend fun removeSchedule(scheduleData: ScheduleData): Result<Unit> =
    callAndConvertToNativeResult {
      useCase.removeSchedule(scheduleData)
    }.map { }

  suspend fun toggleSchedule(
    enabled: Boolean,
    scheduleData: ScheduleData,
  ): Result<Unit> = callAndConvertToNativeResult {
    useCase.toggleSchedule(enabled, scheduleData)
  }.map { }

  suspend fun updateMultipleSchedule(scheduleData: ScheduleData): Result<Unit> =
    callAndConvertToNativeResult {
      useCase.updateMultipleSchedule(scheduleData)
    }.map { }
}
