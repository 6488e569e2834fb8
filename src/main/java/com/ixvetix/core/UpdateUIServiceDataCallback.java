package com.ixvetix.core;

/**
 * Told each time a robot's update service publishes new data.
 */
public abstract class UpdateUIServiceDataCallback {
    public abstract void onUpdateUIServiceDataChanged(UpdateUIServiceData serviceData);
}
