/*
 * Turns native smart-clean results into the data models, and tags each request with the caller's
 * screen for timing analytics. Both methods return a Result that carries the use case's failure
 * through unchanged.
 */
package com.ixvetix.home.datarepository

import com.ixvetix.common.logging.Log
import com.ixvetix.core.platform.nativewrappers.platform.SmartCleanWrappedUseCase
import com.ixvetix.core.platform.network.core.RestApiTimeAnalyticsTracker
import com.ixvetix.core.platform.network.core.RestApiType
import com.ixvetix.data.maps.datamodels.SmartClean.CleanScore
import com.ixvetix.data.maps.datamodels.SmartClean.SmartCleanData
import com.ixvetix.home.data.transform

import javax.inject.Inject

private const val LOG_TAG = "SmartCleanRepositoryImpl"

/**
 * Implementation of SmartCleanRepository.
 * This repository converts the native use case models into
 * the data models [SmartCleanData] and [CleanScore].
 */
class SmartCleanRepositoryImpl @Inject constructor() : SmartCleanRepository {

    /**
     * Built directly rather than injected, so each repository instance owns its own use case.
     */
    private val smartCleanUseCase = SmartCleanWrappedUseCase()

    override suspend fun fetchSmartCleanDataForMap(
        pMapIds: List<String>,
        screen: String?
    ): Result<List<SmartCleanData>> {
        // Records the screen under the CleanScore API type before the call, so the timing entry is
        // tagged with the right screen.
        RestApiTimeAnalyticsTracker.addScreenName(RestApiType.CleanScore, screen)
        // On success, each native item is transformed in list order, so an empty list yields an
        // empty list. Only successes are logged here.
        return smartCleanUseCase.fetchSmartCleanDataForMap(pMapIds).fold(
            onSuccess = { data ->
                val res = data.map {
                    it.transform()
                }
                Log.getGlobalLogger().d(LOG_TAG, "fetchSmartCleanDataForMap: id = $pMapIds, res = $res")
                Result.success(res)
            },
            onFailure = {
                Result.failure(it)
            }
        )
    }

    override suspend fun fetchCleanScoreDataForMap(
        pMapIds: List<String>,
        screen: String?
    ): Result<CleanScore> {
        // Tagged as QuickCards rather than CleanScore, so clean-score timing is reported under
        // that API type.
        RestApiTimeAnalyticsTracker.addScreenName(RestApiType.QuickCards, screen)
        val result = smartCleanUseCase.fetchCleanScoreDataForMap(pMapIds)
        // Logging runs before fold, so failures are logged along with successes, unlike the
        // smart-clean method.
        Log.getGlobalLogger().d(LOG_TAG, "fetchCleanScoreDataForMap: id = $pMapIds res = $result")
        return result.fold(
            onSuccess = {
                Result.success(it.transform())
            },
            onFailure = {
                Result.failure(it)
            }
        )
    }
}
