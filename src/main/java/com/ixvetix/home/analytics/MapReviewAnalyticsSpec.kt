/*
 * Fixed event, screen and property names for map review exits.
 */
package com.ixvetix.home.analytics

internal object MapReviewAnalyticsSpec {
    const val eventName = "mapReviewClick"
    const val screenName = "mapReview"

    const val clickProperty = "click"
    const val pmapIdProperty = "pmapId"
}
