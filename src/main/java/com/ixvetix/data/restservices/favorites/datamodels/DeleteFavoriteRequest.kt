/*
 * Builds a DELETE request aimed at the favorite's own path when favoriteId is non-empty.
 */
package com.ixvetix.data.restservices.favorites.datamodels

class DeleteFavoriteRequest(
    favoriteId: String?
) : FavoriteCommonRequest(favoriteId) {
    override val httpMethod: String = "DELETE"
}
