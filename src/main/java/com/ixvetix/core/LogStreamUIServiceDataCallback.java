package com.ixvetix.core;

/**
 * Told each time a robot's log stream has new data.
 */
public abstract class LogStreamUIServiceDataCallback {
    public abstract void onLogStreamUIServiceDataChanged(MissionUIServiceData data);
}
