package com.ixvetix.primemodels.dataproviders

import com.ixvetix.data.maps.datamodels.favorites.Favorite

/**
 * This suspends so it can serve as a collect action; the list is ignored.
 */
internal suspend fun collectFavorites(list: List<Result<ArrayList<Favorite>>>) {
    // Collecting drives the prefetch; the results themselves are not used.
}
