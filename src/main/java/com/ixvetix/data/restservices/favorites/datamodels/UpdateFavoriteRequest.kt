/*
 * Builds a PUT request that sends the favorite as a JSON body, passing the id to the shared base
 * request.
 */
package com.ixvetix.data.restservices.favorites.datamodels

import com.ixvetix.data.foundation.util.JsonUtil

class UpdateFavoriteRequest(favoriteId : String?, val favoriteV1: FavoriteV1) :
    FavoriteCommonRequest(favoriteId) {
    override val httpMethod = "PUT"
    override val httpBody: String?
        get(){
            // The body is re-encoded on every read, and any encoding exception becomes a null
            // body.
            return try {
                JsonUtil.decode.encodeToString(FavoriteV1.serializer(), favoriteV1)
            } catch (exception: Exception) {
                null
            }
        }

}
