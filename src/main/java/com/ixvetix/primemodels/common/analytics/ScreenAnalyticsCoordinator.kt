package com.ixvetix.primemodels.common.analytics

import com.ixvetix.home.analytics.AnalyticsEvent

/**
 * One implementation per screen, installed through ScreenAnalytics.inject.
 */
interface ScreenAnalyticsCoordinator {
 /**
  * Used in ScreenAnalytics debug logs.
  */
 val screenName: String

 /**
  * Processes every analytics event that belongs to the coordinator's screen.
  */
 fun onEvent(event: AnalyticsEvent)
}
