/*
 * Declares the analytics calls that flow from the native core into a platform handler. It has no
 * CppProxy, so the platform subclasses it, and event properties and user properties travel as JSON
 * strings.
 */
package com.ixvetix.core;

/**
 * An analytics back end the platform hands to the native core.
 */
public abstract class BaseAnalyticsHandler {
    public abstract void identifyUserSession(String accountUid);

    public abstract void resetUserSession();

    public abstract void track(String event);

    /**
     * Takes an AnalyticsEvent, while trackWithProperties takes the event name as a String; both
     * carry JSON properties.
     */
    public abstract void deprecatedTrackWithProperties(AnalyticsEvent event, String jsonProperties);

    public abstract void trackWithProperties(String event, String jsonProperties);

    public abstract void beginTiming(String event);

    public abstract void setUserProperties(String profileData);

    public abstract void setUserPropertiesIfUnset(String propertiesJSON);

    public abstract void appendUserProperties(String propertiesJSON);

    public abstract void addDeviceTokenData(byte[] bytes);

    public abstract void removeUserProperties(String propertiesJSON);

    public abstract void increment(String property, int value);

    public abstract void flushMessages();
}
