/*
 * Fetches favorites through a Favorites wrapper, converts them to data models, and starts missions
 * through the same wrapper, which each repository instance creates for itself.
 */
package com.ixvetix.home.datarepository

import com.ixvetix.core.platform.nativewrappers.platform.Favorites
import com.ixvetix.core.platform.network.core.RestApiTimeAnalyticsTracker
import com.ixvetix.core.platform.network.core.RestApiType
import com.ixvetix.data.maps.datamodels.favorites.Favorite
import com.ixvetix.home.data.transformFavoriteList
import java.util.ArrayList
import javax.inject.Inject

class FavoritesRepositoryImpl @Inject constructor() : FavoritesRepository {

    private val favorites = Favorites()

    override suspend fun fetchFavoritesForAsset(assetId: String, p2mapId: String, fromScreen: String?): Result<ArrayList<Favorite>> {
        // Records the calling screen for QuickCards API timing before the request is made.
        RestApiTimeAnalyticsTracker.addScreenName(RestApiType.QuickCards, fromScreen)
        // A successful null payload becomes an empty list before transformFavoriteList runs, so a
        // success never carries null, and a failure passes through map unchanged.
        return favorites.fetchFavoritesForAsset(assetId, p2mapId)
            .map { (it ?: ArrayList()).transformFavoriteList() }
    }

    override suspend fun startMissionForSelectedForFavoriteId(favoriteId: String): Result<Unit> =
        favorites.executeMissionForFavoriteId(favoriteId)
}
