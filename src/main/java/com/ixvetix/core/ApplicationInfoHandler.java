/*
 * Declares what the platform reports to the native core about the app's build and state. There is
 * no CppProxy here, so a Java subclass must implement every method.
 */
package com.ixvetix.core;

/**
 * The platform's facts about the application build and state.
 */
public abstract class ApplicationInfoHandler {
    public abstract String appId();

    public abstract AppInfoEvent getApplicationInfo();

    /**
     * Reports the location access level as a LocationAccessLevel value rather than a boolean.
     */
    public abstract LocationAccessLevel getLocationAccessLevel();

    public abstract boolean isBetaBuild();

    public abstract boolean isBlueAppBuild();

    public abstract boolean isDevBuild();

    public abstract boolean isProductionBuild();

    public abstract boolean isReleaseBuild();

    public abstract boolean isReviewFeatureAvailable();

    /**
     * Receives the listener to call when the app moves between foreground and background.
     */
    public abstract void setApplicationStateListener(ApplicationStateListener listener);
}
