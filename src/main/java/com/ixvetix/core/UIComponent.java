package com.ixvetix.core;

/**
 * A piece of UI the native core asks the platform to show; it gets the core's events and
 * reports its own through its event delegate.
 */
public abstract class UIComponent {
    public abstract void onEvent(String didReceiveEvent, String eventPayload);

    public abstract void setEventDelegate(UIComponentEventDelegate componentDelegate);
}
