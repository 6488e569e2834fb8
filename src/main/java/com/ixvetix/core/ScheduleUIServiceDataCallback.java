package com.ixvetix.core;

/**
 * Subscribes to a robot's schedule service.
 */
public abstract class ScheduleUIServiceDataCallback {
}
