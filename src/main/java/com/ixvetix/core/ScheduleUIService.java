/*
 * Declares the schedule service used by the UI. Subscribers register a
 * ScheduleUIServiceDataCallback, with or without an initial notification, and unregister it later.
 * sendCommand passes a ScheduleUIServiceCommand together with its ScheduleUIServiceData payload.
 * CppProxy forwards each call to native code through a stored handle, and the boolean results of
 * registering and unregistering are whatever the native side returns.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Schedule Service for the UI
 */
public abstract class ScheduleUIService {
    public abstract boolean registerUISubscriber(ScheduleUIServiceDataCallback callback);

    public abstract boolean registerUISubscriberWithoutInitialNotification(ScheduleUIServiceDataCallback callback);

    public abstract boolean unregisterSubscriber(ScheduleUIServiceDataCallback callback);

    public abstract void sendCommand(ScheduleUIServiceCommand command, ScheduleUIServiceData data);

    public static final class CppProxy extends ScheduleUIService
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Zero is refused before registering with NativeObjectManager, so native calls never
            // receive an empty handle.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public boolean registerUISubscriber(ScheduleUIServiceDataCallback callback)
        {
            // The callback object goes to native code as is, and the boolean comes back from
            // native code unchanged.
            return native_registerUISubscriber(this.nativeRef, callback);
        }

        private native boolean native_registerUISubscriber(long _nativeRef, ScheduleUIServiceDataCallback callback);

        @Override
        public boolean registerUISubscriberWithoutInitialNotification(ScheduleUIServiceDataCallback callback)
        {
            return native_registerUISubscriberWithoutInitialNotification(this.nativeRef, callback);
        }

        private native boolean native_registerUISubscriberWithoutInitialNotification(long _nativeRef, ScheduleUIServiceDataCallback callback);

        @Override
        public boolean unregisterSubscriber(ScheduleUIServiceDataCallback callback)
        {
            // Unregistering uses the same callback object that was registered; the native side
            // decides what the boolean reports.
            return native_unregisterSubscriber(this.nativeRef, callback);
        }

        private native boolean native_unregisterSubscriber(long _nativeRef, ScheduleUIServiceDataCallback callback);

        @Override
        public void sendCommand(ScheduleUIServiceCommand command, ScheduleUIServiceData data)
        {
            // Nothing is returned, so the caller sees no outcome of the command from this call.
            native_sendCommand(this.nativeRef, command, data);
        }

        private native void native_sendCommand(long _nativeRef, ScheduleUIServiceCommand command, ScheduleUIServiceData data);
    }
}
