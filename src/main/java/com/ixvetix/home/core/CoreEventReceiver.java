package com.ixvetix.home.core;

import com.ixvetix.core.Event;
import com.ixvetix.core.EventBusHandler;
import com.ixvetix.core.GenericEvent;
import com.ixvetix.home.IRobotApplication;

import java.lang.ref.WeakReference;

/**
 * The app's receiver of the core's domain events (those BaseEventReceiver subscribes to). The
 * event bus calls on + the event type's name.
 */
public class CoreEventReceiver extends BaseEventReceiver {
    private final WeakReference<IRobotApplication> mAppReference;

    public CoreEventReceiver(IRobotApplication app, EventBusHandler eventBusHandler) {
        super(eventBusHandler);
        mAppReference = new WeakReference<>(app);
    }

    /** A robot refused its stored password: the app asks for it again (the event's value is the asset id). */
    public void onBadAssetPasswordEvent(Event event) {
        IRobotApplication app = mAppReference.get();
        if (app != null && event instanceof GenericEvent) {
            app.handleInvalidPassword(((GenericEvent) event).stringValue());
        }
    }
}
