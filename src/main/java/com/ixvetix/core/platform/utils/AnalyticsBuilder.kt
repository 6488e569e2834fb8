package com.ixvetix.core.platform.utils

import com.ixvetix.core.AnalyticsSubsystem
import com.ixvetix.core.PropertyBuilder

/**
 * Generic analytics builder implementation.
 * Allows building an event with multiple properties.
 *
 * @param eventKey Analytics event key.
 */
abstract class AnalyticsBuilder(private val eventKey: String) {
    /**
     * Property builder for internal use in extending classes.
     */
    protected val propertyBuilder: PropertyBuilder = PropertyBuilder.create()

    /**
     * Method to track current analytics event.
     */
    fun track() {
        // When AnalyticsSubsystem has no instance, the event is dropped silently and nothing is
        // thrown.
        AnalyticsSubsystem.getInstance()?.trackPropertyEvent(eventKey, propertyBuilder)
    }
}
