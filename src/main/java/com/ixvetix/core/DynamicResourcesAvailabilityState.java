/*
 * States reported per resource bundle update: Available or UpToDate.
 */
package com.ixvetix.core;

/** DynamicResourcesAvailabilityState values. */
public enum DynamicResourcesAvailabilityState {
    Available,
    UpToDate,
    ;
}
