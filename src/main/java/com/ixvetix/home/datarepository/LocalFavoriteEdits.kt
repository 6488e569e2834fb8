/*
 * Keeps favorites changes visible locally until backend data reflects them. Per-favorite edits go
 * to OptimisticUpdateManager under "favorite-<id>" keys with a 15-second ttl. Created favorites
 * and deleted IDs live in shared thread-safe collections. Each change to those collections calls
 * refreshLocalFavoritesUpdate, which registers one list-level update under
 * KEY_ADD_LOCAL_FAVORITES. When both collections are empty, it removes that update instead.
 */
package com.ixvetix.home.datarepository

import com.ixvetix.data.restservices.favorites.datamodels.FavoriteV1
import com.ixvetix.home.util.cache.OptimisticUpdateManager
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import kotlin.time.Duration.Companion.seconds

/**
 * Local overrides for Favorites data. Holds pending edits (rename, color, icon) so they
 * appear immediately while the backend catches up.
 */
internal object LocalFavoriteEdits {

    /**
     * Builds the same "favorite-<id>" key that setOverride and removeOverride register.
     */
    val key: (FavoriteV1) -> String = { it.id.key() }

    /**
     * Holds favorites newest first, because addLocalCreated inserts at index 0.
     */
    private val localCreatedFavorites = Collections.synchronizedList(mutableListOf<FavoriteV1>())
    private val localDeletedFavoriteIds = ConcurrentHashMap.newKeySet<String>()

    /**
     * One key covers the whole merged list, separate from the per-favorite keys.
     */
    const val KEY_ADD_LOCAL_FAVORITES = "favorites_add_or_remove"

    private fun String.key(): String = "favorite-$this"

    suspend fun setOverride(favorite: FavoriteV1) {
        // Only name, color and icon are taken from the edited favorite; every other field keeps
        // the current value.
        OptimisticUpdateManager.setOptimisticUpdate(
            key = favorite.id.key(),
            localUpdate = { current: FavoriteV1 ->
                current.copy(
                    name = favorite.name,
                    color = favorite.color,
                    icon = favorite.icon
                )
            },
            ttl = 15.seconds
        )

        // Replace the locally created copy of this favorite, if any, with the edited one
        synchronized(localCreatedFavorites) {
            // Looking up the index and replacing the entry must happen under one lock so the index
            // stays valid; when the ID is absent, the index is -1 and nothing changes.
            val index = localCreatedFavorites.indexOfFirst { it.id == favorite.id }
            if (index != -1) {
                localCreatedFavorites[index] = favorite
            }
        }
    }

    suspend fun removeOverride(favoriteId: String) {
        OptimisticUpdateManager.removeOptimisticUpdate(favoriteId.key())

        // Drop any locally created favorite with this ID
        localCreatedFavorites.removeIf { it.id == favoriteId }
    }

    suspend fun addLocalCreated(favorite: FavoriteV1) {
        localCreatedFavorites.add(0, favorite)
        refreshLocalFavoritesUpdate()
    }

    suspend fun addLocalDeleted(favoriteId: String) {
        // Removing the local copy too means a created-then-deleted favorite is not merged back in.
        localDeletedFavoriteIds.add(favoriteId)
        // Remove the favorite if present (old favorite)
        localCreatedFavorites.removeIf { it.id == favoriteId }
        refreshLocalFavoritesUpdate()
    }

    suspend fun removeLocalDeleted(favoriteId: String) {
        localDeletedFavoriteIds.remove(favoriteId)
        refreshLocalFavoritesUpdate()
    }

    /**
     * Sets or removes the multi-key optimistic update in [OptimisticUpdateManager] depending on local state.
     * Called when [localCreatedFavorites] or [localDeletedFavoriteIds] change.
     */
    private suspend fun refreshLocalFavoritesUpdate() {
        val hasLocalChanges = localCreatedFavorites.isNotEmpty() || localDeletedFavoriteIds.isNotEmpty()
        if (!hasLocalChanges) {
            OptimisticUpdateManager.removeOptimisticUpdate(KEY_ADD_LOCAL_FAVORITES)
            return
        }
        OptimisticUpdateManager.setOptimisticUpdate(
            key = KEY_ADD_LOCAL_FAVORITES,
            localUpdate = { currentFavorites: List<FavoriteV1> ->
                val deletedIds = localDeletedFavoriteIds.toSet()
                val backendIds = currentFavorites.map { it.id }.toSet()
                val correspondingLocalCreatedFavorite = synchronized(localCreatedFavorites) {
                    // With backend [a,b], local [c,a] and deleted {b,x}: [c] is kept, a is pruned,
                    // x is pruned, and the result is [c,a].
                    localCreatedFavorites.filter { local ->
                        local.id !in backendIds && local.id !in deletedIds
                    }
                }
                localCreatedFavorites.removeIf { it.id in backendIds }
                localDeletedFavoriteIds.removeAll { it !in backendIds }
                (correspondingLocalCreatedFavorite + currentFavorites).filter { it.id !in deletedIds }
            }
        )
    }
}
