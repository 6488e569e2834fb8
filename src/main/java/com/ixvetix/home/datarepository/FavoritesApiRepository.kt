/*
 * Adds to FavoritesAPI a favorites() Flow, whose emissions wrap the favorites list or its failure
 * in a Result.
 */
package com.ixvetix.home.datarepository

import com.ixvetix.data.restservices.favorites.datamodels.FavoriteV1
import com.ixvetix.data.restservices.favorites.repository.interfaces.FavoritesAPI
import kotlinx.coroutines.flow.Flow

interface FavoritesApiRepository: FavoritesAPI {
    fun favorites(): Flow<Result<List<FavoriteV1>>>
}
