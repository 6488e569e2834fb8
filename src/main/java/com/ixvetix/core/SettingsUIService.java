/*
 * Java handle to a robot's native settings service. Callers subscribe a data callback, send
 * commands with data, and read the current service data, each through the proxy's native forward.
 * Subscription results come back as booleans from native code.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The native core's settings service of one robot.
 */
public abstract class SettingsUIService {
    /**
     * The boolean comes straight from native code; this class does not track which callbacks are
     * registered.
     */
    public abstract boolean registerUISubscriber(SettingsUIServiceDataCallback callback);

    /**
     * Removal also returns native code's boolean; a callback that was never registered is left to
     * native handling.
     */
    public abstract boolean unregisterSubscriber(SettingsUIServiceDataCallback callback);

    /**
     * The command and its data travel together in one call; neither is validated in Java.
     */
    public abstract void sendCommand(SettingsUIServiceCommand command, SettingsUIServiceData data);

    /**
     * Returns a service data object built by native code on each call.
     */
    public abstract SettingsUIServiceData getServiceData();

    public static final class CppProxy extends SettingsUIService
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Zero handles are rejected before NativeObjectManager sees them.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public boolean registerUISubscriber(SettingsUIServiceDataCallback callback)
        {
            return native_registerUISubscriber(this.nativeRef, callback);
        }
        private native boolean native_registerUISubscriber(long _nativeRef, SettingsUIServiceDataCallback callback);

        @Override
        public boolean unregisterSubscriber(SettingsUIServiceDataCallback callback)
        {
            return native_unregisterSubscriber(this.nativeRef, callback);
        }
        private native boolean native_unregisterSubscriber(long _nativeRef, SettingsUIServiceDataCallback callback);

        @Override
        public void sendCommand(SettingsUIServiceCommand command, SettingsUIServiceData data)
        {
            native_sendCommand(this.nativeRef, command, data);
        }
        private native void native_sendCommand(long _nativeRef, SettingsUIServiceCommand command, SettingsUIServiceData data);

        @Override
        public SettingsUIServiceData getServiceData()
        {
            return native_getServiceData(this.nativeRef);
        }
        private native SettingsUIServiceData native_getServiceData(long _nativeRef);
    }
}
