/*
 * Builds the POST request that creates a favorite, sending the serialized FavoriteV1 as the body
 * to the shared favorites URL with the shared query parameters.
 */
package com.ixvetix.data.restservices.favorites.datamodels

import com.ixvetix.data.foundation.util.JsonUtil

class CreateFavoriteRequest(
    val favoriteV1: FavoriteV1
) : FavoriteCommonRequest() {
    override val httpMethod: String = "POST"
    override val httpBody: String?
        get() {
            // Serialization runs on each read of httpBody, and any exception gives a null body
            // instead of being thrown.
            return try {
                JsonUtil.decode.encodeToString(FavoriteV1.serializer(), favoriteV1)
            } catch (e: Exception) {
                null
            }
        }
}
