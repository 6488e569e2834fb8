/*
 * Publish-subscribe bridge to one robot's native maintenance service. Callers register a
 * MaintenanceUIServiceDataCallback to be told of new MaintenanceUIServiceData, send a
 * MaintenanceUIServiceCommand (its only value is GetHelpContent), or read the latest data
 * directly. Every CppProxy call passes its native handle to a matching native method, so all
 * service state lives in native code.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The native core's maintenance service of one robot.
 */
public abstract class MaintenanceUIService {
    /**
     * The boolean comes straight from native code; the Java side keeps no subscriber list of its
     * own.
     */
    public abstract boolean registerUISubscriber(MaintenanceUIServiceDataCallback callback);

    public abstract boolean unregisterSubscriber(MaintenanceUIServiceDataCallback callback);

    /**
     * The data argument travels with the command to native code unchanged.
     */
    public abstract void sendCommand(MaintenanceUIServiceCommand command, MaintenanceUIServiceData data);

    /**
     * Polls the current data instead of waiting for a callback.
     */
    public abstract MaintenanceUIServiceData getServiceData();

    public static final class CppProxy extends MaintenanceUIService
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // The constructor is private and checks the handle, so proxies are built only from
            // native code and only with a non-zero handle.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public boolean registerUISubscriber(MaintenanceUIServiceDataCallback callback)
        {
            return native_registerUISubscriber(this.nativeRef, callback);
        }
        private native boolean native_registerUISubscriber(long _nativeRef, MaintenanceUIServiceDataCallback callback);

        @Override
        public boolean unregisterSubscriber(MaintenanceUIServiceDataCallback callback)
        {
            return native_unregisterSubscriber(this.nativeRef, callback);
        }
        private native boolean native_unregisterSubscriber(long _nativeRef, MaintenanceUIServiceDataCallback callback);

        @Override
        public void sendCommand(MaintenanceUIServiceCommand command, MaintenanceUIServiceData data)
        {
            native_sendCommand(this.nativeRef, command, data);
        }
        private native void native_sendCommand(long _nativeRef, MaintenanceUIServiceCommand command, MaintenanceUIServiceData data);

        @Override
        public MaintenanceUIServiceData getServiceData()
        {
            return native_getServiceData(this.nativeRef);
        }
        private native MaintenanceUIServiceData native_getServiceData(long _nativeRef);
    }
}
