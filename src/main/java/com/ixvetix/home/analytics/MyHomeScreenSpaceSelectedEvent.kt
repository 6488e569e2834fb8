/*
 * Plain analytics event carrying three boolean flags, all of which must be supplied because none
 * has a default.
 */
package com.ixvetix.home.analytics

data class MyHomeScreenSpaceSelectedEvent(
    val hasAMap: Boolean,
    val isCleaningOrTraining: Boolean,
    val isClassic: Boolean
) : AnalyticsEvent
