/*
 * Wraps a native network-statistics object: the abstract methods state the operations, and
 * CppProxy carries each one, with its stored native handle, to a matching native method. A caller
 * opens a measurement with beginMeasurement and keeps the token it returns. It closes that same
 * measurement by passing the token to endMeasurement or endAssetMeasurement with a result and some
 * info text. setHandlers gives the native side its persistence and device-info handlers, while
 * countFailures and ignoreFailures are switches whose effect is decided natively.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Measures the network calls and counts their failures.
 */
public abstract class NetworkStatistics {
    public abstract void setHandlers(PersistenceHandler persistenceHandler, DeviceInfoHandler deviceInfoHandler);

    public abstract void countFailures();

    public abstract void ignoreFailures();

    /**
     * Returns the token that the matching end call needs; the timeout is given in milliseconds and
     * is acted on natively.
     */
    public abstract NetworkStatisticsToken beginMeasurement(NetworkScenarios scenario, int timeoutMs);

    public abstract void endMeasurement(NetworkStatisticsToken token, NetworkStatisticsResult result, String info);

    /**
     * Works like endMeasurement, but also passes the id of the asset the measurement concerns.
     */
    public abstract void endAssetMeasurement(String assetId, NetworkStatisticsToken token, NetworkStatisticsResult result, String info);

    public static final class CppProxy extends NetworkStatistics
    {
        /**
         * Handle of the native object; it is fixed at construction, is never zero, and every call
         * below passes it first.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * The constructor is private, so only native code creates proxies; a zero handle is
         * rejected before it is stored or registered with NativeObjectManager.
         */
        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public void setHandlers(PersistenceHandler persistenceHandler, DeviceInfoHandler deviceInfoHandler)
        {
            native_setHandlers(this.nativeRef, persistenceHandler, deviceInfoHandler);
        }
        private native void native_setHandlers(long _nativeRef, PersistenceHandler persistenceHandler, DeviceInfoHandler deviceInfoHandler);

        @Override
        public void countFailures()
        {
            native_countFailures(this.nativeRef);
        }
        private native void native_countFailures(long _nativeRef);

        @Override
        public void ignoreFailures()
        {
            native_ignoreFailures(this.nativeRef);
        }
        private native void native_ignoreFailures(long _nativeRef);

        @Override
        public NetworkStatisticsToken beginMeasurement(NetworkScenarios scenario, int timeoutMs)
        {
            return native_beginMeasurement(this.nativeRef, scenario, timeoutMs);
        }
        private native NetworkStatisticsToken native_beginMeasurement(long _nativeRef, NetworkScenarios scenario, int timeoutMs);

        @Override
        public void endMeasurement(NetworkStatisticsToken token, NetworkStatisticsResult result, String info)
        {
            native_endMeasurement(this.nativeRef, token, result, info);
        }
        private native void native_endMeasurement(long _nativeRef, NetworkStatisticsToken token, NetworkStatisticsResult result, String info);

        @Override
        public void endAssetMeasurement(String assetId, NetworkStatisticsToken token, NetworkStatisticsResult result, String info)
        {
            native_endAssetMeasurement(this.nativeRef, assetId, token, result, info);
        }
        private native void native_endAssetMeasurement(long _nativeRef, String assetId, NetworkStatisticsToken token, NetworkStatisticsResult result, String info);
    }
}
