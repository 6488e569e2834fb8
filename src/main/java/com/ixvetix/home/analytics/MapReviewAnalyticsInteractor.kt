/*
 * Reports which exit action the user chose on the map review screen, sending the action's string
 * value and the map id as properties under MapReviewAnalyticsSpec keys.
 */
package com.ixvetix.home.analytics

import com.ixvetix.core.PropertyBuilder
import javax.inject.Inject

class MapReviewAnalyticsInteractor @Inject constructor() {
    fun trackExit(
        assetId: String,
        pmapId: String,
        action: MapReviewExitAction,
    ) {
        trackAnalytics(
            event = MapReviewAnalyticsSpec.eventName,
            screen = MapReviewAnalyticsSpec.screenName,
            assetId = assetId,
            property = PropertyBuilder
                .create()
                .addString(MapReviewAnalyticsSpec.clickProperty, action.value)
                .addString(MapReviewAnalyticsSpec.pmapIdProperty, pmapId)
                .addBool("forAnalytics", true)
        )
    }
}
