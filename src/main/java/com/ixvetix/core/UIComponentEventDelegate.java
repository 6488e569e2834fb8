package com.ixvetix.core;

/**
 * Receives the events a UIComponent sends, named, with a payload.
 */
public abstract class UIComponentEventDelegate {
    public abstract void onEvent(UIComponent component, String didReceiveEvent, String eventPayload);
}
