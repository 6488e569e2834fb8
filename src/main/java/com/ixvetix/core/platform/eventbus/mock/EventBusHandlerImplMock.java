package com.ixvetix.core.platform.eventbus.mock;

import com.ixvetix.core.EventType;
import com.ixvetix.core.platform.eventbus.EventBusHandlerImpl;

/**
 * This class is used by tests to test eventBusHandlerImpl.
 * It has no logic besides adding methods to testsystem
 */
public class EventBusHandlerImplMock extends EventBusHandlerImpl {

    /**
     * Returns the number of subscribers registered to an specific EventType
     *
     * @param eventType type of event
     * @return the number of subscribers registered to the event
     */
    public int subscriberCount(EventType eventType) {
        // A type that was never subscribed gives 0. Counts come from the set, so a duplicate
        // subscription counts once. This read does not take the parent's lock.
        int ret = 0;
        if (mEventSubscriberMap.containsKey(eventType)) {
            ret = mEventSubscriberMap.get(eventType).size();
        }
        return ret;
    }
}
