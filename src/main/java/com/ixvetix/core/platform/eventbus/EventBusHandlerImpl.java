package com.ixvetix.core.platform.eventbus;

import com.ixvetix.common.logging.Log;
import com.ixvetix.core.Event;
import com.ixvetix.core.EventBusHandler;
import com.ixvetix.core.EventType;
import com.ixvetix.core.platform.threading.NamedThreadFactory;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * This class is similar to a Message Bus. Events are delivered to subscribers on a
 * thread pool, so no delivery ordering is guaranteed.
 */

public class EventBusHandlerImpl extends EventBusHandler {

    private static final String TAG = "EventBusHandlerImpl";
    private static final String EVENT_RECEIVER_PREFIX = "on";
    private static final long EVENT_DELIVERY_THREAD_POOL_TIMEOUT_SECS = 120L;
    private static final String EVENT_DELIVERY_THREAD_NAME = "EventBusHandlerDelivery";

    /**
     * Keyed by event type, each set holding that type's subscribers. Every access in this class
     * happens under mSyncObject.
     */
    protected final Map<EventType, Set<Object>> mEventSubscriberMap = new HashMap<>();
    private final Object mSyncObject = new Object();
    private ThreadPoolExecutor mThreadPoolService;

    /**
     * Default constructor
     */
    public EventBusHandlerImpl() {
        // With no core threads, no thread cap and a SynchronousQueue, each delivery gets an idle
        // thread or a new one, so a slow receiver never delays another. Idle threads exit after
        // 120 seconds.
        mThreadPoolService = new ThreadPoolExecutor(
                0,
                Integer.MAX_VALUE,
                EVENT_DELIVERY_THREAD_POOL_TIMEOUT_SECS,
                TimeUnit.SECONDS,
                new SynchronousQueue<>(),
                new NamedThreadFactory(EVENT_DELIVERY_THREAD_NAME, true));
    }

    /**
     * This method publishes an Event to all the subscribers of a certain EventType
     * It's a synchronized method: we have just one thread at a time executing eventChecks.
     *
     * @param event the event
     */
    @Override
    public void publishEvent(final Event event) {

        // The lock covers only the scan of the subscriber set, so subscribe and unsubscribe cannot
        // change the set mid-iteration. The receivers themselves run later on pool threads,
        // outside the lock.
        synchronized (mSyncObject) {
            EventType eventType = event.eventType();

            Set<Object> subscribers = mEventSubscriberMap.get(eventType);
            if (null == subscribers) {
                return;
            }
            // The method that receives the event is looked up by name, case-insensitively:
            // public void onEventType(Event event)
            for (final Object subscriber : subscribers) {

                if (null == subscriber) {
                    Log.e(TAG, "Subscriber in list is null");
                    continue;
                }

                // Walk up the class hierarchy until a receiver method is found; the
                // method is then invoked on the thread pool.
                Class cls = subscriber.getClass();

                boolean methodFound = false;
                while (null != cls && !methodFound) {
                    // The receiver name is "on" plus the enum constant name, compared ignoring
                    // case. For example, a constant FOO_BAR matches a method named onFoo_Bar or
                    // onfoo_bar.
                    final String eventReceiverMethod = EVENT_RECEIVER_PREFIX + eventType.name();

                    Method allClassMethods[];
                    try {
                        // getMethods already includes inherited public methods. The superclass
                        // walk matters when it throws NoClassDefFoundError, which happens when
                        // some signature names a class that cannot be loaded. The
                        // getDeclaredMethods fallback then also sees non-public methods of that
                        // one class.
                        allClassMethods = cls.getMethods();
                    } catch (NoClassDefFoundError e) {
                        Log.e(TAG,
                                "getMethods failed, trying getDeclaredMethods instead ");
                        try {
                            allClassMethods = cls.getDeclaredMethods();
                        } catch (NoClassDefFoundError e2) {
                            Log.e(TAG, "getDeclaredMethods failed, moving to the next class.");
                            // If both lookups fail for this class, the walk moves on to its
                            // superclass. The walk ends when cls becomes null.
                            cls = cls.getSuperclass();
                            continue;
                        }
                    }
                    // The method name is compared, and the method must take a single parameter
                    // that accepts the event. The first match wins.
                    for (final Method method : allClassMethods) {
                        String methodName = method.getName();
                        if (!methodName.toLowerCase(Locale.US)
                                .equals(eventReceiverMethod.toLowerCase(Locale.US))) {
                            continue;
                        }
                        Class<?>[] paramTypes = method.getParameterTypes();
                        if (paramTypes.length != 1 || !paramTypes[0].isInstance(event)) {
                            continue;
                        }

                        final Event eventCopy = event;

                        mThreadPoolService.execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Any exception thrown by the receiver arrives wrapped in
                                    // InvocationTargetException and is only logged. It never
                                    // reaches the publisher.
                                    method.invoke(subscriber, eventCopy);
                                } catch (IllegalAccessException e) {
                                    Log.e(TAG, "Illegal Access Exception for "
                                            + eventReceiverMethod
                                            + " for subscriber "
                                            + subscriber.getClass().toString());
                                } catch (InvocationTargetException e) {
                                    Log.e(TAG, "Invocation Target Exception for "
                                            + eventReceiverMethod
                                            + " for subscriber "
                                            + subscriber.getClass().toString());
                                    Log.e(TAG, e.getTargetException().getMessage());
                                }
                            }
                        });
                        // Ends both the method scan and the hierarchy walk. Each subscriber gets
                        // at most one call per published event.
                        methodFound = true;
                        break;
                    }

                    if (!methodFound) {
                        cls = cls.getSuperclass();
                    }
                }
            }
        }
    }

    /**
     * This method subscribes an observer to an event type.
     * Also is a synchronized method, where the whole list is locked when one event is added.
     *
     * @param observer  the object who wants to listen to the event.
     * @param eventType the event type.
     */
    public void subscribeToEvent(Object observer, EventType eventType) {
        // Because subscribers are kept in a HashSet, subscribing the same observer twice to one
        // type has no further effect.
        synchronized (mSyncObject) {
            Set<Object> set = mEventSubscriberMap.get(eventType);
            if (null == set) {
                set = new HashSet<>();
            }
            set.add(observer);
            mEventSubscriberMap.put(eventType, set);
        }
    }

    /**
     * This method unsubscribes an observer from all event types.
     * It can be used to drop the observer's references, e.g. when its owner is destroyed,
     * to avoid memory leaks.
     *
     * @param observer the event subscriber.
     */
    public void unsubscribeFromAllEvents(Object observer) {
        synchronized (mSyncObject) {
            Set<EventType> keys = mEventSubscriberMap.keySet();
            // unsubscribeFromEvent runs while this loop walks keySet. Its put only replaces the
            // value of a key that already exists, which leaves the map's structure unchanged. The
            // nested synchronized on the same lock re-enters.
            for (EventType key : keys) {
                unsubscribeFromEvent(observer, key);
            }
        }
    }

    /**
     * This method unsubscribes an observer from a certain EventType.
     * Like subscribe, it is locked in order to modify the list while others are not checking it.
     *
     * @param observer  the subscriber.
     * @param eventType the event to unsubscribe to.
     */
    public void unsubscribeFromEvent(Object observer, EventType eventType) {
        synchronized (mSyncObject) {
            Set<Object> subscribers = mEventSubscriberMap.get(eventType);
            if (subscribers != null) {
                subscribers.remove(observer);
            }
            // When the type had no set, this stores null under the key. publishEvent treats a null
            // set as having no subscribers.
            mEventSubscriberMap.put(eventType, subscribers);
        }
    }
}
