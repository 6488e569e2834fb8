package com.ixvetix.core;

/**
 * Told each time a robot's maintenance service publishes new data.
 */
public abstract class MaintenanceUIServiceDataCallback {
    public abstract void onMaintenanceUIServiceDataChanged(MaintenanceUIServiceData serviceData);
}
