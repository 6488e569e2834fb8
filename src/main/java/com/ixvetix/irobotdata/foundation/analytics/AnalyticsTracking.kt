/*
 * Declares event tracking; the event-only form forwards with an empty property map.
 */
package com.ixvetix.irobotdata.foundation.analytics

interface AnalyticsTracking {
    suspend fun track(event: String) {
        track(event, emptyMap())
    }

    suspend fun track(event: String, properties: Map<String, Any>)
}
