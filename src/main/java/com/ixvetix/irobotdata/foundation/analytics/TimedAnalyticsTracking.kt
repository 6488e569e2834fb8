/*
 * Adds a suspending time(event) call to the event-tracking contract.
 */
package com.ixvetix.irobotdata.foundation.analytics

interface TimedAnalyticsTracking : AnalyticsTracking {
    suspend fun time(event: String)
}
