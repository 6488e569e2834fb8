package com.ixvetix.core;

/**
 * Subscribed to a robot's schedule service for what it publishes.
 */
public abstract class ScheduleUIServiceDataCallback {
}
