package com.ixvetix.home.datarepository

import com.ixvetix.home.analytics.LiveMapAnalytics

/**
 * Stops live map tracking on this analytics instance.
 */
internal fun LiveMapAnalytics.stopLiveMapTracking() {
    this.stopTracking()
}
