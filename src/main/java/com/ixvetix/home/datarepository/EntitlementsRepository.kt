package com.ixvetix.home.datarepository

/**
 * Both calls return their outcome wrapped in a Result. assetId and fromScreen default to null, so
 * callers may omit either one. fromScreen only labels the request and does not select the data
 * returned.
 */
interface EntitlementsRepository {

    /**
     * Check if the user owns the product associated with the given subscription type
     *
     * @param subscriptionType: Subscription type to check
     * @param assetId: Asset id for the subscription to check (optional)
     * @param fromScreen: The originating screen for the request (optional)
     *
     * @return Whether the given subscription type applies, wrapped in a [Result].
     */

    suspend fun fetchIfSubscriptionTypeIs(
        subscriptionType: SubscriptionType,
        assetId: String? = null,
        fromScreen: String? = null
    ): Result<Boolean>

    /**
     * Fetches the URL for the provided URL type and subscription type
     * @param subscriptionType. Subscription type to check
     * @param urlType: Kind of URL to fetch
     * @param assetId: Asset id for the subscription to check (optional)
     * @param fromScreen: The originating screen for the request (optional)
     *
     * @return the relevant URL/token pair, wrapped in a [Result]
     *  IE: For the Entitlement base url, Service Portal url or Robot Health url
     */

    suspend fun fetchUrl(
        subscriptionType: SubscriptionType,
        urlType: URLType,
        assetId: String? = null,
        fromScreen: String? = null
    ): Result<Pair<String, String>>

}
