/*
 * Declares a cacheable repository that streams an asset's favorites and starts a mission for a
 * favorite.
 */
package com.ixvetix.home.datarepository

import com.ixvetix.data.maps.datamodels.favorites.Favorite
import com.ixvetix.home.util.cache.CacheableRepository
import java.util.ArrayList
import kotlinx.coroutines.flow.Flow

interface FavoritesRepositoryCached : CacheableRepository {

    /**
     * Emits Result values; fromScreen defaults to null.
     */
    fun fetchFavoritesForAsset(assetId: String, p2mapId: String, fromScreen: String? = null): Flow<Result<ArrayList<Favorite>>>

    suspend fun startMissionForSelectedForFavoriteId(favoriteId: String): Result<Unit>
}
