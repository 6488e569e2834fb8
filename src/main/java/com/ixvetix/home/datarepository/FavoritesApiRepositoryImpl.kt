/*
 * Wraps the favorites REST API so that reads are served from a cache and writes show up locally
 * before the server has confirmed them. A read runs through cachedSuccess, then the overrides
 * stored under LocalFavoriteEdits.key, then a sort by displayOrder, then a second optimistic
 * layer. Each write records its local edit in LocalFavoriteEdits and undoes that edit if the API
 * call fails.
 */
package com.ixvetix.home.datarepository

import com.ixvetix.data.restservices.favorites.datamodels.FavoriteIdResponse
import com.ixvetix.data.restservices.favorites.datamodels.FavoriteV1
import com.ixvetix.data.restservices.favorites.repository.interfaces.FavoritesAPI
import com.ixvetix.home.util.cache.CacheManager
import com.ixvetix.home.util.cache.CacheStrategy
import com.ixvetix.home.util.cache.CacheableRepository
import com.ixvetix.home.util.cache.applyOptimisticUpdate
import com.ixvetix.home.util.cache.applyOptimisticUpdates
import com.ixvetix.home.util.cache.cachedSuccess
import javax.inject.Inject
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.map

class FavoritesApiRepositoryImpl @Inject constructor(
    private val api: FavoritesAPI
) : CacheableRepository, FavoritesApiRepository, FavoritesAPI by api {

    /**
     * cleanup clears every cache entry whose key starts with this prefix.
     */
    override val keyPrefix: String
        get() = "FavoritesApiRepository"

    /**
     * Favorites are read with CacheAndCall, and cached entries last ten minutes.
     */
    private val defaultCacheFlowStrategy = CacheStrategy.CacheAndCall(10.toDuration(DurationUnit.MINUTES))

    @Suppress("MagicNumber")
    override fun favorites(): Flow<Result<List<FavoriteV1>>> {
        val cacheFavorites = suspend { api.fetchFavorites() }.asFlow().cachedSuccess(
            keyOf("fetchFavorites"), defaultCacheFlowStrategy
        )

        return cacheFavorites.applyOptimisticUpdates(LocalFavoriteEdits.key)
            .map { listResult ->
                if (listResult.isSuccess) {
                    // The sort runs after the local overrides are applied, so edited and created
                    // favorites are also ordered by displayOrder.
                    Result.success(listResult.getOrThrow().sortedBy { it.displayOrder })
                } else {
                    listResult
                }
            }.applyOptimisticUpdate("favorites_add_or_remove")
    }

    override suspend fun updateFavorite(favoriteId: String, favorite: FavoriteV1): Result<FavoriteIdResponse> {
        // The override is set before the call so the edit is visible at once, and only a failed
        // call removes it.
        LocalFavoriteEdits.setOverride(favorite)
        val result = api.updateFavorite(favoriteId, favorite)
        result.exceptionOrNull()?.let {
            LocalFavoriteEdits.removeOverride(favoriteId)
        }
        return result
    }

    override suspend fun createFavorite(favorite: FavoriteV1) =
        api.createFavorite(favorite).onSuccess {
            // Nothing is recorded until the server returns, and the new favoriteId from the
            // response replaces the one in the local copy.
            LocalFavoriteEdits.addLocalCreated(favorite.copy(favoriteId = it.favoriteId))
        }

    override suspend fun deleteFavorite(favoriteId: String): Result<Unit> {
        // The delete mark is set and the dependent caches are dropped before the call, and a
        // failure restores only the mark.
        LocalFavoriteEdits.addLocalDeleted(favoriteId)
        // Cached data that depends on favorites is invalidated
        CacheManager.removeByPrefix("Routine")
        CacheManager.removeByPrefix("saved_favorites")

        val result = api.deleteFavorite(favoriteId)
        result.onSuccess {
            LocalFavoriteEdits.removeOverride(favoriteId)
        }
        result.exceptionOrNull()?.let {
            LocalFavoriteEdits.removeLocalDeleted(favoriteId)
        }
        return result
    }

    override suspend fun cleanup() {
        CacheManager.removeByPrefix(keyPrefix)
    }
}
