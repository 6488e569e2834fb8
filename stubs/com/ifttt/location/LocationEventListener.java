/*
 * Stand-in for IFTTT's connect-location SDK (com.ifttt.location, not served by any registry):
 * the app's listener of location events.
 */
package com.ifttt.location;

import java.util.Map;

public interface LocationEventListener {
    void onLocationEventReported(LocationEventType eventType, Map<String, String> eventData);
}
