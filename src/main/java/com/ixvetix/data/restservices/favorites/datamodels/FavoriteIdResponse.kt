/*
 * Holds the favorite id decoded from a JSON favorite_id field.
 */
package com.ixvetix.data.restservices.favorites.datamodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FavoriteIdResponse(
    @SerialName("favorite_id") val favoriteId: String
)
