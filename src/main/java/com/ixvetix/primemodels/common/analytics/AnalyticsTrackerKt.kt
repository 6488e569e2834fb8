@file:JvmName("AnalyticsTrackerKt")

package com.ixvetix.primemodels.common.analytics

@Volatile
lateinit var mixpanel : AnalyticsTracker

@Volatile
lateinit var createAnalyticsBuilder: () -> AnalyticsBuilder
