/*
 * Analytics event naming a screen element that has loaded.
 */
package com.ixvetix.home.analytics

data class ElementLoadEvent(val element: AnalyticsProfileHandler.ScreenElement) : AnalyticsEvent
