/*
 * Plain analytics event, not a click event, that carries a list of asset strings and adds nothing
 * in its empty body.
 */
package com.ixvetix.home.analytics

data class MyHomeScreenConfigEvent(
    val assets: List<String>
) : AnalyticsEvent {
}
