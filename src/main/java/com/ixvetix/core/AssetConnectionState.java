/*
 * Reads the connection state of one robot from a native object: its data record, an error-code
 * string, separate local and remote network states, and checks for connected, disconnected and
 * missing. CppProxy keeps only the native handle and forwards each call to a private native
 * method. Nothing is cached in Java, so every read reaches native code. New instances come from
 * createWithDefaultData, not from a public constructor.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;
import java.util.concurrent.atomic.AtomicBoolean;

/** AssetConnectionState: Java face of a native object. */
public abstract class AssetConnectionState {
    public abstract AssetConnectionStateData getData();

    /**
     * Returns a String, so the type of the native error code never appears on the Java side.
     */
    public abstract String getConnectionStatusErrorCodeString();

    /** State of the app's connection to the robot over the local network. */
    public abstract NetworkState getLocalNetworkState();

    /**
     * Computed by the native object in a single call rather than derived here from
     * getLocalNetworkState and getRemoteNetworkState.
     */
    public abstract boolean isConnectedLocallyOrRemotely();

    /** State of the app's connection to the robot through the cloud. */
    public abstract NetworkState getRemoteNetworkState();

    public abstract boolean isDisconnectedState();

    /** True once the robot is found missing from the network. */
    public abstract boolean isAssetMissingDetected();

    /**
     * A static native factory that takes a plain asset id String, not an AssetId object, and
     * returns the abstract type.
     */
    public static native AssetConnectionState createWithDefaultData(String assetId);

    public static final class CppProxy extends AssetConnectionState {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            // A zero handle is rejected before registration, so a proxy never wraps a null native
            // pointer.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public AssetConnectionStateData getData() {
            return native_getData(this.nativeRef);
        }
        private native AssetConnectionStateData native_getData(long _nativeRef);

        @Override
        public String getConnectionStatusErrorCodeString() {
            return native_getConnectionStatusErrorCodeString(this.nativeRef);
        }
        private native String native_getConnectionStatusErrorCodeString(long _nativeRef);

        @Override
        public NetworkState getLocalNetworkState() {
            return native_getLocalNetworkState(this.nativeRef);
        }
        private native NetworkState native_getLocalNetworkState(long _nativeRef);

        @Override
        public boolean isConnectedLocallyOrRemotely() {
            return native_isConnectedLocallyOrRemotely(this.nativeRef);
        }
        private native boolean native_isConnectedLocallyOrRemotely(long _nativeRef);

        @Override
        public NetworkState getRemoteNetworkState() {
            return native_getRemoteNetworkState(this.nativeRef);
        }
        private native NetworkState native_getRemoteNetworkState(long _nativeRef);

        @Override
        public boolean isDisconnectedState() {
            return native_isDisconnectedState(this.nativeRef);
        }
        private native boolean native_isDisconnectedState(long _nativeRef);

        @Override
        public boolean isAssetMissingDetected() {
            return native_isAssetMissingDetected(this.nativeRef);
        }
        private native boolean native_isAssetMissingDetected(long _nativeRef);
    }
}
