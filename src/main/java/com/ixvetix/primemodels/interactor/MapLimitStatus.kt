package com.ixvetix.primemodels.interactor

/**
 * Represents the current map limit status.
 */
data class MapLimitStatus(
    val activeCount: Int,
    val limit: Int,
) {
    // Number of maps that must be removed so one more map fits within the limit.
    val mapsToDelete: Int = java.lang.Integer.max(0, activeCount + 1 - limit)
    /**
     * Example: 5 active maps with limit 5 gives mapsToDelete 1, so the limit is reached.
     */
    val isReached: Boolean = mapsToDelete > 0
}
