/*
 * Stand-in for IFTTT's connect-location SDK (com.ifttt.location, not served by any registry):
 * told of each geofence transition found in a reported location.
 */
package com.ifttt.location;

public interface OnEventUploadListener {
    void onUploadEvent(String fenceKey, LocationEventUploader.EventType eventType);

    void onUploadSkipped(String fenceKey, String reason);
}
