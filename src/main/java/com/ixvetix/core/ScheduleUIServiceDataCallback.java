package com.ixvetix.core;

/**
 * Told each time a robot's schedule service publishes new data.
 */
public abstract class ScheduleUIServiceDataCallback {
    public abstract void onScheduleUIServiceDataChanged(ScheduleUIServiceData data);
}
