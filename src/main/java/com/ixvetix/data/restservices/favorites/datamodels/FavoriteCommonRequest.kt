/*
 * Supplies the favorites URL and query parameters shared by the create, delete, fetch and order
 * requests, while each subclass adds its HTTP method. urlString and queryParams are captured once
 * at construction from the getters below.
 */
package com.ixvetix.data.restservices.favorites.datamodels

import com.ixvetix.irobotdata.foundation.http.Request

open class FavoriteCommonRequest(val favoriteId: String? = null) : Request {
    override val urlString: String = baseUrlString
    override val queryParams: Map<String, String> = baseQueryParams

    val baseUrlString: String
        get() {
            // A null or empty id gives the collection path; otherwise, for example, id "abc" gives
            // /v1/user/favorites/abc.
            return if (!favoriteId.isNullOrEmpty()) {
                "/v1/user/favorites/${favoriteId}"
            } else {
                "/v1/user/favorites"
            }
        }

    val baseQueryParams: Map<String, String>
        get() {
            return mapOf(
                "app_edition" to "1"
            )
        }
}
