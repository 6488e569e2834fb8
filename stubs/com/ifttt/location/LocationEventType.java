/*
 * Stand-in for IFTTT's connect-location SDK (com.ifttt.location, not served by any registry):
 * the kinds of location events reported to the app.
 */
package com.ifttt.location;

public enum LocationEventType {
    EventReported, EventUploadAttempted, EventUploadSuccessful, EventUploadFailed
}
