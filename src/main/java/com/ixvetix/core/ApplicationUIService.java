/*
 * Connects the platform to the native application service. Platform code subscribes an
 * ApplicationUIServiceDataCallback, sends commands with their data, reads the current service
 * data, and looks up service discovery data either by asset id or by country code. CppProxy
 * implements each method by passing its nonzero native handle and the arguments to a matching
 * native method and returning the result unchanged. The djinni NativeObjectManager releases the
 * native service once the proxy is unreachable.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The native core's application service: the platform sends it commands with their data and
 * subscribes to the data it publishes.
 */
public abstract class ApplicationUIService {
    /**
     * The boolean comes from the native side; Java adds no checks for null or repeated callbacks.
     */
    public abstract boolean registerUISubscriber(ApplicationUIServiceDataCallback callback);

    /**
     * Undoes registerUISubscriber, and its result also comes straight from native code.
     */
    public abstract boolean unregisterSubscriber(ApplicationUIServiceDataCallback callback);

    /**
     * Returns nothing, so any effect of a command shows up through subscribers or a later
     * getServiceData read.
     */
    public abstract void sendCommand(ApplicationUIServiceCommand command, ApplicationUIServiceData data);

    public abstract ApplicationUIServiceData getServiceData();

    /**
     * Looks up discovery data for one asset id; compare getAppServiceDiscoveryData, which looks it
     * up by country code.
     */
    public abstract ServiceDiscoveryData getServiceDiscoveryData(String assetId);

    public abstract ServiceDiscoveryData getAppServiceDiscoveryData(String countryCode);

    /**
     * Holds nothing but the handle, so all service behaviour is in native code.
     */
    public static final class CppProxy extends ApplicationUIService
    {
        /**
         * Address of the native service, passed first to every native_ method.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle would leave the proxy with no object behind it, so construction throws
            // instead.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            // Registered only after the handle is set, so nativeDestroy gets the right handle on
            // release.
            NativeObjectManager.register(this, nativeRef);
        }

        /**
         * Static, so it can run after the proxy itself has been collected.
         */
        public static native void nativeDestroy(long nativeRef);

        @Override
        public boolean registerUISubscriber(ApplicationUIServiceDataCallback callback)
        {
            // Every forwarder here has the same shape: nativeRef plus the arguments, with the
            // native result returned as is.
            return native_registerUISubscriber(this.nativeRef, callback);
        }
        private native boolean native_registerUISubscriber(long _nativeRef, ApplicationUIServiceDataCallback callback);

        @Override
        public boolean unregisterSubscriber(ApplicationUIServiceDataCallback callback)
        {
            return native_unregisterSubscriber(this.nativeRef, callback);
        }
        private native boolean native_unregisterSubscriber(long _nativeRef, ApplicationUIServiceDataCallback callback);

        @Override
        public void sendCommand(ApplicationUIServiceCommand command, ApplicationUIServiceData data)
        {
            native_sendCommand(this.nativeRef, command, data);
        }
        private native void native_sendCommand(long _nativeRef, ApplicationUIServiceCommand command, ApplicationUIServiceData data);

        @Override
        public ApplicationUIServiceData getServiceData()
        {
            return native_getServiceData(this.nativeRef);
        }
        private native ApplicationUIServiceData native_getServiceData(long _nativeRef);

        @Override
        public ServiceDiscoveryData getServiceDiscoveryData(String assetId)
        {
            // The asset id string is passed on unchecked.
            return native_getServiceDiscoveryData(this.nativeRef, assetId);
        }
        private native ServiceDiscoveryData native_getServiceDiscoveryData(long _nativeRef, String assetId);

        @Override
        public ServiceDiscoveryData getAppServiceDiscoveryData(String countryCode)
        {
            // The country code string is passed on unchecked.
            return native_getAppServiceDiscoveryData(this.nativeRef, countryCode);
        }
        private native ServiceDiscoveryData native_getAppServiceDiscoveryData(long _nativeRef, String countryCode);
    }
}
