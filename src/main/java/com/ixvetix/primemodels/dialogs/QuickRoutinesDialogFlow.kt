package com.ixvetix.primemodels.dialogs

/**
 * Same value as the default limit of FavoriteLimitReached.
 */
private const val MAX_SAVED_FAVORITES_COUNT = 10
