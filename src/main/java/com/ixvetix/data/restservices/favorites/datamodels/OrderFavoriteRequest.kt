/*
 * Builds a PUT request that repositions a favorite through its /order sub-path.
 */
package com.ixvetix.data.restservices.favorites.datamodels

class OrderFavoriteRequest(
    favoriteId: String?,
    val insertAt: Int? = null,
    val insertBefore: String? = null,
    val insertAfter: String? = null
) : FavoriteCommonRequest(favoriteId) {
    override val httpMethod: String = "PUT"
    override val urlString: String = baseUrlString +
            "/order"

    /**
     * Starts from the shared app_edition parameter and adds only the non-null placement hints; for
     * example, id "abc" with insertAt 2 gives /v1/user/favorites/abc/order with app_edition=1 and
     * insert_at=2.
     */
    override val queryParams: Map<String, String>
        get() {
            val params = mutableMapOf<String, String>()

            params.putAll(baseQueryParams)

            insertAt?.let { params.put("insert_at", "$it") }
            insertBefore?.let { params.put("insert_before", it) }
            insertAfter?.let { params.put("insert_after", it) }

            return params
        }
}
