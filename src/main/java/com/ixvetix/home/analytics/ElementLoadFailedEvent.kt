/*
 * Analytics event naming a screen element whose load failed.
 */
package com.ixvetix.home.analytics

data class ElementLoadFailedEvent(val element: AnalyticsProfileHandler.ScreenElement) : AnalyticsEvent
