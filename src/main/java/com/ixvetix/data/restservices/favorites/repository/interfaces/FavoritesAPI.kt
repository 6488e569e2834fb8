package com.ixvetix.data.restservices.favorites.repository.interfaces

import com.ixvetix.data.restservices.favorites.datamodels.FavoriteIdResponse
import com.ixvetix.data.restservices.favorites.datamodels.FavoriteV1

/**
 * interface for Favorites
 */
interface FavoritesAPI {

    /**
     * Method to fetch favorites
     */
    suspend fun fetchFavorites(): Result<List<FavoriteV1>>

    /**
     * Method to Create favorites
     */
    suspend fun createFavorite(favorite: FavoriteV1): Result<FavoriteIdResponse>

    /**
     * Method to update a favorite
     */
    suspend fun updateFavorite(
        favoriteId: String,
        favorite: FavoriteV1
    ): Result<FavoriteIdResponse>

    /**
     * Method to Delete Favorites
     */
    suspend fun deleteFavorite(favoriteId: String): Result<Unit>

    /**
     * Method to move/reorder favorites
     */
    suspend fun orderFavorite(
        favoriteId: String,
        insertAt: Int? = null,
        insertBefore: String? = null,
        insertAfter: String? = null
    ): Result<Unit>
}
