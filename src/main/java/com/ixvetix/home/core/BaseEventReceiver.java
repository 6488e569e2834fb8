/*
 * Base for event receivers that subscribe themselves on the event bus when constructed and drop
 * every subscription on unsubscribe or finalization. Subscribing happens only when the handler
 * passed in is the concrete EventBusHandlerImpl. Otherwise the field stays null, an error is
 * logged, and unsubscribe does nothing.
 */
package com.ixvetix.home.core;

import com.ixvetix.common.logging.Log;
import com.ixvetix.core.EventBusHandler;
import com.ixvetix.core.EventReceiver;
import com.ixvetix.core.EventType;
import com.ixvetix.core.platform.eventbus.EventBusHandlerImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class BaseEventReceiver extends EventReceiver {

    private static final String TAG = "BaseEventReceiver";

    protected EventBusHandlerImpl mEventBusHandler;

    public BaseEventReceiver(EventBusHandler eventBusHandler) {
        if (eventBusHandler instanceof EventBusHandlerImpl) {
            mEventBusHandler = (EventBusHandlerImpl)eventBusHandler;

            // This runs before any subclass constructor body, so the receiver is registered while
            // the subclass is still being built.
            subscribeToEvents();
        }
        else {
            Log.e(TAG, "Param eventBusHandler expected to be of type EventBusHandlerImpl");
        }
    }

    public void unsubscribe() {
        if (mEventBusHandler != null) {
            mEventBusHandler.unsubscribeFromAllEvents(this);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        unsubscribe();
    }

    /**
     * The list holds one type, BadAssetPasswordEvent, and every subclass gets each type listed
     * here.
     */
    private void subscribeToEvents() {
        List<EventType> eventTypesList = new ArrayList<EventType>(
                Arrays.asList(
                        EventType.BadAssetPasswordEvent
                )
        );

        for(EventType eventType : eventTypesList) {
            mEventBusHandler.subscribeToEvent(this, eventType);
        }
    }
}
