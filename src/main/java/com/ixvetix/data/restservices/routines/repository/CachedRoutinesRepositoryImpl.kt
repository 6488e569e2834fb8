/*
 * Wraps a RoutinesRepository so that routines-defaults lookups go through CacheManager via
 * cachedSuccess, keyed by keyOf on a fixed fetch name and the map id. The one-shot fetch uses a
 * CacheOrCall strategy and the Flow variant a CacheAndCall strategy, both given 10 minutes.
 * cleanup removes entries by keyPrefix.
 */
package com.ixvetix.data.restservices.routines.repository

import com.ixvetix.data.restservices.routines.datamodels.RoutinesDefaultsResponse
import com.ixvetix.home.util.cache.CacheManager
import com.ixvetix.home.util.cache.CacheStrategy
import com.ixvetix.home.util.cache.cachedSuccess
import javax.inject.Inject
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow

/**
 * Both methods pass this segment and the map id to keyOf, so one map id maps to one cache key.
 */
private const val KEY = "fetchRoutinesDefaultSetting"

class CachedRoutinesRepositoryImpl @Inject constructor(val impl: RoutinesRepository) : CachedRoutinesRepository {
    override val keyPrefix: String = "CachedRoutinesRepositoryImpl"

    private val defaultCacheStrategy = CacheStrategy.CacheOrCall(
        10.minutes
    )
    private val flowCacheStrategy = CacheStrategy.CacheAndCall(
        10.minutes
    )

    /**
     * Removal works by prefix, so changing keyPrefix changes which entries cleanup can reach.
     */
    override suspend fun cleanup() {
        CacheManager.removeByPrefix(keyPrefix)
    }

    override suspend fun fetchRoutinesDefaultSetting(p2mapId: String): Result<RoutinesDefaultsResponse> =
        cachedSuccess(
            key = keyOf(KEY, p2mapId),
            strategy = defaultCacheStrategy
        ) {
            // Runs only when cachedSuccess calls through to impl under the CacheOrCall strategy.
            impl.fetchRoutinesDefaultSetting(p2mapId)
        }

    // Shares the cache key with fetchRoutinesDefaultSetting
    override suspend fun routinesDefaultSetting(p2mapId: String): Flow<Result<RoutinesDefaultsResponse>> =
        cachedSuccess(
            data = suspend { impl.fetchRoutinesDefaultSetting(p2mapId) }.asFlow(),
            key = keyOf(KEY, p2mapId),
            cacheStrategy = flowCacheStrategy
        )
}
