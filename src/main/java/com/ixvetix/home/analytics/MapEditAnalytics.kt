/*
 * Converts a failure into a numeric result code for map-edit analytics.
 */
package com.ixvetix.home.analytics

import com.ixvetix.data.restservices.utils.ResponseError
import com.ixvetix.irobotdata.maps.internal.p2maps.editing.common.responses.P2MapError

private const val LOG_TAG = "MapEditAnalytics"

fun Throwable.toMapEditAnalyticsResultCode(): Int {
    // Walks this throwable and its cause chain and uses the code of the first P2MapError or
    // ResponseError, e.g. a wrapper caused by a ResponseError with code 404 yields 404.
    val statusCode = generateSequence(this) { it.cause }
        .firstNotNullOfOrNull { throwable ->
            when (throwable) {
                is P2MapError -> throwable.code
                is ResponseError -> throwable.code
                else -> null
            }
        }
    if (statusCode != null) {
        return statusCode
    }
    // Zero means no coded error was found in the chain.
    return 0
}
