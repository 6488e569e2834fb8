/*
 * Analytics event that also records which element was clicked.
 */
package com.ixvetix.home.analytics

interface ClickAnalyticsEvent : AnalyticsEvent {
    val clickElement: ClickElement
}
