/*
 * Wraps SmartCleanDataUseCase so its per-map fetches run as suspend functions returning the Result
 * of callAndConvertToNativeResult, with the use case looked up once at construction.
 */
package com.ixvetix.core.platform.nativewrappers.platform

import com.ixvetix.core.SmartCleanData
import com.ixvetix.core.SmartCleanDataUseCase
import com.ixvetix.core.platform.nativewrappers.common.TransitionalUseCaseWrapper

class SmartCleanWrappedUseCase : TransitionalUseCaseWrapper<SmartCleanDataUseCase> {
  override val locatorName: String = "SmartCleanDataUseCase"
  override val useCase = locateUseCase()

  suspend fun fetchCleanScoreDataForMap(pMapIds: List<String>) =
    callAndConvertToNativeResult {
      // The use case gets a new ArrayList built from the caller's map IDs, not the caller's list
      // itself.
      useCase.fetchCleanScoreDataForMap(ArrayList(pMapIds))
    }

  suspend fun fetchSmartCleanDataForMap(pMapIds: List<String>): Result<List<SmartCleanData>> =
    callAndConvertToNativeResult {
      useCase.fetchSmartCleanDataForMap(ArrayList(pMapIds))
    }
}
