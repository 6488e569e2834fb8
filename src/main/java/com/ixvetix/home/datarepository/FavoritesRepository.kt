/*
 * Declares fetching the favorites for one asset and map, and starting a mission for a chosen
 * favorite.
 */
package com.ixvetix.home.datarepository

import com.ixvetix.data.maps.datamodels.favorites.Favorite
import java.util.ArrayList

interface FavoritesRepository {
    suspend fun fetchFavoritesForAsset(
        assetId: String,
        p2mapId: String,
        fromScreen: String? = null
    ): Result<ArrayList<Favorite>>

    suspend fun startMissionForSelectedForFavoriteId(favoriteId: String): Result<Unit>
}
