/*
 * Declares an event-sending interface that takes properties either as a prepared AnalyticsBuilder
 * or as a lambda applied to one, plus global holders that must be assigned before use.
 */
package com.ixvetix.primemodels.common.analytics

interface AnalyticsTracker {
    fun event(event: String, screen: String? = null, assetId: String? = null, properties: AnalyticsBuilder)

    fun event(
        event: String,
        screen: String? = null,
        assetId: String? = null,
        properties: AnalyticsBuilder.() -> Unit = {}
    )
}

@Volatile
lateinit var mixpanel : AnalyticsTracker

@Volatile
lateinit var createAnalyticsBuilder: () -> AnalyticsBuilder
