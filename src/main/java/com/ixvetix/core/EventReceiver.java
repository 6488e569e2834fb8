package com.ixvetix.core;

/**
 * Receives the events of an EventBusHandler.
 */
public abstract class EventReceiver {
}
