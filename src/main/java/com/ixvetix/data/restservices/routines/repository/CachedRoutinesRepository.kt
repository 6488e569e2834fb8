/*
 * Declares a cacheable source of routines defaults for a map id, offering a one-shot suspending
 * fetch that returns a Result and a Flow-returning variant that emits Results.
 */
package com.ixvetix.data.restservices.routines.repository

import com.ixvetix.data.restservices.routines.datamodels.RoutinesDefaultsResponse
import com.ixvetix.home.util.cache.CacheableRepository
import kotlinx.coroutines.flow.Flow

interface CachedRoutinesRepository : CacheableRepository {
    suspend fun fetchRoutinesDefaultSetting(p2mapId: String): Result<RoutinesDefaultsResponse>

    suspend fun routinesDefaultSetting(p2mapId: String): Flow<Result<RoutinesDefaultsResponse>>
}
