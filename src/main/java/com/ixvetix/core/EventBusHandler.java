package com.ixvetix.core;

/**
 * The platform's event bus: the native core publishes its events on it.
 */
public abstract class EventBusHandler {
    public abstract void publishEvent(Event event);
}
