/*
 * Sends an analytics event to the AnalyticsSubsystem method that matches which optional arguments
 * are non-null, so the most specific tracking call is used.
 */
package com.ixvetix.home.analytics

import com.ixvetix.core.AnalyticsSubsystem
import com.ixvetix.core.PropertyBuilder

fun trackAnalytics(
    event: String,
    screen: String? = null,
    assetId: String? = null,
    property: PropertyBuilder? = null
) {
    // The instance may be null; every branch uses a safe call, so tracking is then skipped
    // silently.
    val analyticsSubsystem = AnalyticsSubsystem.getInstance()

    // Branch order matters: three- and two-argument combinations are tested before single ones, so
    // screen and property without assetId reach trackAnalyticsScreenPropertyEvent.
    when {
        screen != null && assetId != null && property != null -> {
            analyticsSubsystem?.trackAnalyticsScreenAssetPropertyEvent(event, screen, assetId, property)
        }
        screen != null && assetId != null -> {
            analyticsSubsystem?.trackAnalyticsScreenAssetEvent(event, screen, assetId)
        }
        screen != null && property != null -> {
            analyticsSubsystem?.trackAnalyticsScreenPropertyEvent(event, screen, property)
        }
        assetId != null && property != null -> {
            analyticsSubsystem?.trackAnalyticsAssetPropertyEvent(event, assetId, property)
        }
        screen != null -> analyticsSubsystem?.trackAnalyticsScreenEvent(event, screen)
        assetId != null -> analyticsSubsystem?.trackAnalyticsAssetEvent(event, assetId)
        property != null -> analyticsSubsystem?.trackAnalyticsPropertyEvent(event, property)
        else -> analyticsSubsystem?.trackAnalyticsEvent(event)
    }
}
