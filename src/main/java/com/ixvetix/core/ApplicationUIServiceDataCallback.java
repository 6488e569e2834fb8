package com.ixvetix.core;

/**
 * Told each time the application service publishes new data.
 */
public abstract class ApplicationUIServiceDataCallback {
    public abstract void onApplicationUIServiceDataChanged(ApplicationUIServiceData data);
}
