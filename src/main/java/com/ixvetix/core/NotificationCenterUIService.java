/*
 * Wraps the native notification center service. A caller registers a
 * NotificationCenterUIServiceDataCallback to hear about data changes, reads the current data with
 * getServiceData, and changes opt-ins by sending a command with its data. CppProxy forwards every
 * call, with the stored native handle, to a native method and hands back its result unchanged.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The native core's notification center service.
 */
public abstract class NotificationCenterUIService {
    /**
     * The boolean comes straight from native code; the Java side adds no check of its own.
     */
    public abstract boolean registerUISubscriber(NotificationCenterUIServiceDataCallback callback);

    public abstract boolean unregisterSubscriber(NotificationCenterUIServiceDataCallback callback);

    public abstract void sendCommand(NotificationCenterServiceCommand command, NotificationCenterUIServiceData data);

    /**
     * Returns the native side's current data without waiting for a callback.
     */
    public abstract NotificationCenterUIServiceData getServiceData();

    public static final class CppProxy extends NotificationCenterUIService
    {
        /**
         * Native handle; it is nonzero by construction and passed first to every native call.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Rejects a zero handle so that a proxy is never built around no native object.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public boolean registerUISubscriber(NotificationCenterUIServiceDataCallback callback)
        {
            return native_registerUISubscriber(this.nativeRef, callback);
        }
        private native boolean native_registerUISubscriber(long _nativeRef, NotificationCenterUIServiceDataCallback callback);

        @Override
        public boolean unregisterSubscriber(NotificationCenterUIServiceDataCallback callback)
        {
            return native_unregisterSubscriber(this.nativeRef, callback);
        }
        private native boolean native_unregisterSubscriber(long _nativeRef, NotificationCenterUIServiceDataCallback callback);

        @Override
        public void sendCommand(NotificationCenterServiceCommand command, NotificationCenterUIServiceData data)
        {
            native_sendCommand(this.nativeRef, command, data);
        }
        private native void native_sendCommand(long _nativeRef, NotificationCenterServiceCommand command, NotificationCenterUIServiceData data);

        @Override
        public NotificationCenterUIServiceData getServiceData()
        {
            return native_getServiceData(this.nativeRef);
        }
        private native NotificationCenterUIServiceData native_getServiceData(long _nativeRef);
    }
}
