package com.ixvetix.core;

/**
 * Told each time a robot's settings service publishes new data.
 */
public abstract class SettingsUIServiceDataCallback {
    public abstract void onSettingsUIServiceDataChanged(SettingsUIServiceData serviceData);
}
