/*
 * Wraps a FavoritesRepository so favorite fetches are coalesced and cached per asset and map,
 * while mission starts go straight to the delegate. Each fetch runs the delegate inside a suspend
 * lambda, turns it into a one-shot flow, and passes that flow through cachedSuccessIf with a
 * ten-minute strategy and isNotEmpty as the predicate.
 */
package com.ixvetix.home.datarepository

import com.ixvetix.data.maps.datamodels.favorites.Favorite
import com.ixvetix.home.util.cache.CacheManager
import com.ixvetix.home.util.cache.CacheStrategy
import com.ixvetix.home.util.cache.cachedSuccessIf
import com.ixvetix.home.util.cache.coalesced
import java.util.ArrayList
import javax.inject.Inject
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow

class FavoritesRepositoryCachedImpl @Inject constructor(private val impl: FavoritesRepository) : FavoritesRepositoryCached {
    override val keyPrefix: String = "FavoritesRepositoryCachedImpl"
    override suspend fun cleanup() {
        CacheManager.removeByPrefix(keyPrefix)
    }

    /**
     * One ten-minute CacheAndCall strategy is shared by every fetch from this instance.
     */
    private val defaultCacheFlowStrategy = CacheStrategy.CacheAndCall(
        10.toDuration(DurationUnit.MINUTES)
    )

    override fun fetchFavoritesForAsset(
        assetId: String,
        p2mapId: String,
        fromScreen: String?
    ): Flow<Result<ArrayList<Favorite>>> {
        // Concurrent requests for the same key share one call to the repository
        return suspend {
            // fromScreen is not part of the key, so calls that differ only in screen share one
            // entry and one in-flight call.
            coalesced(keyOf("fetchFavoritesForAsset", assetId, p2mapId)) {
                impl.fetchFavoritesForAsset(assetId, p2mapId, fromScreen)
            }
        }.asFlow().cachedSuccessIf(
            key = keyOf("fetchFavoritesForAsset", assetId, p2mapId),
            cacheStrategy = defaultCacheFlowStrategy,
            shouldCache = ArrayList<Favorite>::isNotEmpty
        )
    }

    /**
     * Neither cached nor coalesced; the result is forwarded from the delegate as is.
     */
    override suspend fun startMissionForSelectedForFavoriteId(favoriteId: String): Result<Unit> =
        impl.startMissionForSelectedForFavoriteId(favoriteId)
}
