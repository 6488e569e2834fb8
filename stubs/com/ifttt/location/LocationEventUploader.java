/*
 * Stand-in for IFTTT's connect-location SDK (com.ifttt.location, not served by any registry):
 * the kinds of geofence transitions.
 */
package com.ifttt.location;

public final class LocationEventUploader {
    public enum EventType {
        Entry, Exit
    }

    private LocationEventUploader() {
    }
}
