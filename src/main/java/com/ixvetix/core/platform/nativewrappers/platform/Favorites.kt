/*
 * Exposes favorite operations as suspend functions, each of which forwards one call to a
 * FavoritesDataUseCase and returns the outcome as a Kotlin Result built by
 * callAndConvertToNativeResult. The use case is looked up once, when a Favorites instance is
 * constructed, and every method shares it. No other state is kept, and the calls need no
 * particular order.
 */
package com.ixvetix.core.platform.nativewrappers.platform

import com.ixvetix.core.Favorite
import com.ixvetix.core.FavoriteError
import com.ixvetix.core.FavoritesDataUseCase
import com.ixvetix.core.platform.nativewrappers.common.TransitionalUseCaseWrapper
import java.util.ArrayList

class Favorites : TransitionalUseCaseWrapper<FavoritesDataUseCase> {
    override val locatorName: String = "FavoritesDataUseCase"
    /**
     * Property initializers run top to bottom, so locatorName is already set when locateUseCase()
     * runs here.
     */
    override val useCase: FavoritesDataUseCase = locateUseCase()

    /**
     * The success value is itself a nullable FavoriteError, so a successful Result can still carry
     * one. The same holds for removeFavorite and updateFavorite.
     */
    suspend fun createFavorite(favorite: Favorite): Result<FavoriteError?> = callAndConvertToNativeResult {
        useCase.createFavorite(favorite)
    }

    // The native unit value is replaced by Kotlin's Unit on success.
    suspend fun executeMissionForFavorite(favorite: Favorite): Result<Unit> = callAndConvertToNativeResult {
        useCase.executeMissionForFavorite(favorite)
    }.map { Unit }

    suspend fun executeMissionForFavoriteId(favoriteId: String): Result<Unit> = callAndConvertToNativeResult {
        useCase.executeMissionForFavoriteId(favoriteId)
    }.map { Unit }

    suspend fun fetchAllFavorites(): Result<ArrayList<Favorite>?> = callAndConvertToNativeResult {
        useCase.fetchAllFavorites()
    }

    suspend fun fetchAllFavoritesForAsset(assetId: String): Result<ArrayList<Favorite>?> = callAndConvertToNativeResult {
        useCase.fetchAllFavoritesForAsset(assetId)
    }

    suspend fun fetchFavoriteById(assetId: String): Result<Favorite?> = callAndConvertToNativeResult {
        useCase.fetchFavoriteById(assetId)
    }

    suspend fun fetchFavoritesForAsset(assetId: String, mapId: String): Result<ArrayList<Favorite>?> = callAndConvertToNativeResult {
        useCase.fetchFavoritesForAsset(assetId, mapId)
    }

    suspend fun reloadAllFavorites(): Result<ArrayList<Favorite>?> = callAndConvertToNativeResult {
        useCase.reloadAllFavorites()
    }

    suspend fun removeFavorite(assetId: String): Result<FavoriteError?> = callAndConvertToNativeResult {
        useCase.removeFavorite(assetId)
    }

    suspend fun updateFavorite(favorite: Favorite): Result<FavoriteError?> = callAndConvertToNativeResult {
        useCase.updateFavorite(favorite)
    }
}
