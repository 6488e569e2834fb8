/*
 * Declares a memberless marker interface that analytics event types can implement.
 */
package com.ixvetix.home.analytics

interface AnalyticsEvent
