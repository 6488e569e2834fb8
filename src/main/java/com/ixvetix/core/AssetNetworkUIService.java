/*
 * Connects Java callers to a native network service. A caller registers an
 * AssetNetworkUIServiceDataCallback, sends commands such as FetchWiFiLogs with a data argument,
 * reads the current data at any time, and later unregisters the same callback object. CppProxy
 * forwards every call with its native handle.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The native core's network service of one robot.
 */
public abstract class AssetNetworkUIService {
    /**
     * The boolean result comes from the native side and Java does not interpret it, so check it
     * rather than assume the registration succeeded.
     */
    public abstract boolean registerUISubscriber(AssetNetworkUIServiceDataCallback callback);

    /**
     * It is named unregisterSubscriber, not unregisterUISubscriber; pass the same callback object
     * that was registered.
     */
    public abstract boolean unregisterSubscriber(AssetNetworkUIServiceDataCallback callback);

    public abstract void sendCommand(AssetNetworkUIServiceCommand command, AssetNetworkUIServiceData data);

    /**
     * Reads the current data on demand, for use alongside or instead of the callback.
     */
    public abstract AssetNetworkUIServiceData getServiceData();

    public static final class CppProxy extends AssetNetworkUIService
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public boolean registerUISubscriber(AssetNetworkUIServiceDataCallback callback)
        {
            return native_registerUISubscriber(this.nativeRef, callback);
        }
        private native boolean native_registerUISubscriber(long _nativeRef, AssetNetworkUIServiceDataCallback callback);

        @Override
        public boolean unregisterSubscriber(AssetNetworkUIServiceDataCallback callback)
        {
            return native_unregisterSubscriber(this.nativeRef, callback);
        }
        private native boolean native_unregisterSubscriber(long _nativeRef, AssetNetworkUIServiceDataCallback callback);

        @Override
        public void sendCommand(AssetNetworkUIServiceCommand command, AssetNetworkUIServiceData data)
        {
            native_sendCommand(this.nativeRef, command, data);
        }
        private native void native_sendCommand(long _nativeRef, AssetNetworkUIServiceCommand command, AssetNetworkUIServiceData data);

        @Override
        public AssetNetworkUIServiceData getServiceData()
        {
            return native_getServiceData(this.nativeRef);
        }
        private native AssetNetworkUIServiceData native_getServiceData(long _nativeRef);
    }
}
