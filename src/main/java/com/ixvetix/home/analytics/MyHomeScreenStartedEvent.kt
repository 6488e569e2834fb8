/*
 * Singleton analytics event with no fields; as a data object, it prints as its name and equals
 * only itself.
 */
package com.ixvetix.home.analytics

data object MyHomeScreenStartedEvent : AnalyticsEvent
