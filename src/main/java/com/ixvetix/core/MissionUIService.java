/*
 * Bridge to one robot's native mission service with two separate kinds of subscriber:
 * MissionUIServiceDataCallback for mission data and LogStreamUIServiceDataCallback for the log
 * stream. Commands go through sendServiceCommand, and the MissionUIServiceCommand values enable or
 * disable the log stream. CppProxy forwards every call with its native handle, so subscriber state
 * lives in native code.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The native core's mission service of one robot, with its log stream.
 */
public abstract class MissionUIService {
    /**
     * Adds a mission-data subscriber; the boolean is whatever the native service returns.
     */
    public abstract boolean registerUISubscriber(MissionUIServiceDataCallback callback);

    public abstract boolean unregisterSubscriber(MissionUIServiceDataCallback callback);

    /**
     * The data argument accompanies the command; the command values toggle the log stream.
     */
    public abstract void sendServiceCommand(MissionUIServiceCommand command, MissionUIServiceData data);

    /**
     * This is separate from registerUISubscriber; a callback registered here is removed with
     * unregisterLogStreamSubscriber, not with unregisterSubscriber.
     */
    public abstract boolean registerLogStreamSubscriber(LogStreamUIServiceDataCallback callback);

    public abstract boolean unregisterLogStreamSubscriber(LogStreamUIServiceDataCallback callback);

    public static final class CppProxy extends MissionUIService
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle names no native object, so the proxy refuses it at construction
            // instead of failing in a later native call.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public boolean registerUISubscriber(MissionUIServiceDataCallback callback)
        {
            return native_registerUISubscriber(this.nativeRef, callback);
        }
        private native boolean native_registerUISubscriber(long _nativeRef, MissionUIServiceDataCallback callback);

        @Override
        public boolean unregisterSubscriber(MissionUIServiceDataCallback callback)
        {
            return native_unregisterSubscriber(this.nativeRef, callback);
        }
        private native boolean native_unregisterSubscriber(long _nativeRef, MissionUIServiceDataCallback callback);

        @Override
        public void sendServiceCommand(MissionUIServiceCommand command, MissionUIServiceData data)
        {
            native_sendServiceCommand(this.nativeRef, command, data);
        }
        private native void native_sendServiceCommand(long _nativeRef, MissionUIServiceCommand command, MissionUIServiceData data);

        @Override
        public boolean registerLogStreamSubscriber(LogStreamUIServiceDataCallback callback)
        {
            return native_registerLogStreamSubscriber(this.nativeRef, callback);
        }
        private native boolean native_registerLogStreamSubscriber(long _nativeRef, LogStreamUIServiceDataCallback callback);

        @Override
        public boolean unregisterLogStreamSubscriber(LogStreamUIServiceDataCallback callback)
        {
            return native_unregisterLogStreamSubscriber(this.nativeRef, callback);
        }
        private native boolean native_unregisterLogStreamSubscriber(long _nativeRef, LogStreamUIServiceDataCallback callback);
    }
}
