/*
 * Builds a GET request for the favorites collection path, since no id is passed.
 */
package com.ixvetix.data.restservices.favorites.datamodels

class FetchFavoriteRequest : FavoriteCommonRequest() {
    override val httpMethod: String = "GET"
}
