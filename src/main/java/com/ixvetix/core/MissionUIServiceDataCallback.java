package com.ixvetix.core;

/**
 * Told each time a robot's mission service publishes new data.
 */
public abstract class MissionUIServiceDataCallback {
    public abstract void onMissionUIServiceDataChanged(MissionUIServiceData missionUIServiceData);
}
