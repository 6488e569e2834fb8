/*
 * Stand-in for the Gigya Android SDK (sign-in service), which no registry serves: the classes and
 * members the app calls, as a plain stand-in that lets the app run. It signs no one in: requests
 * fail with a "service unavailable" error, and only a session the app itself set counts as logged
 * in. It holds and makes no key.
 */
package com.gigya.android.sdk.ui.plugin;

import org.json.JSONObject;

import java.util.Map;

public class GigyaPluginEvent {
    private final Map<String, Object> eventMap;

    public GigyaPluginEvent(Map<String, Object> eventMap) {
        this.eventMap = eventMap;
    }

    public Map<String, Object> getEventMap() {
        return eventMap;
    }

    /** The event's name, as the plugin reports it under "eventName". */
    public String getEvent() {
        Object event = eventMap.get("eventName");
        return event == null ? null : event.toString();
    }

    public String asJson() {
        return new JSONObject(eventMap).toString();
    }
}
