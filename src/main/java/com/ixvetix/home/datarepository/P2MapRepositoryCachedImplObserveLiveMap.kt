package com.ixvetix.home.datarepository

import com.ixvetix.home.analytics.LiveMapAnalytics
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2LiveMap

/**
 * Passes the live map to analytics unchanged.
 */
internal fun LiveMapAnalytics.trackCachedLiveMapEvent(map: P2LiveMap) {
    this.trackLiveMapEvent(map)
}
