/*
 * Receives discovery events: each asset found, then either an end with a cancelled flag or an
 * error. The proxy hands a native listener to Java code, which calls it like any callback while
 * each call is forwarded with the handle.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Told of each robot a discovery finds, and of its end or error.
 */
public abstract class DiscoveryCallback {
    public abstract void onAssetDiscovered(DiscoveredAsset asset);

    public abstract void onDiscoveryFinished(boolean cancelled);

    /**
     * Error here resolves to com.ixvetix.core.Error, since a type in the same package shadows
     * java.lang.Error.
     */
    public abstract void onDiscoveryError(Error error);

    public static final class CppProxy extends DiscoveryCallback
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
        public void onAssetDiscovered(DiscoveredAsset asset)
        {
            // The asset object is passed as is, so the native side gets both its own handle and
            // the Java reference.
            native_onAssetDiscovered(this.nativeRef, asset);
        }
        private native void native_onAssetDiscovered(long _nativeRef, DiscoveredAsset asset);

        @Override
        public void onDiscoveryFinished(boolean cancelled)
        {
            native_onDiscoveryFinished(this.nativeRef, cancelled);
        }
        private native void native_onDiscoveryFinished(long _nativeRef, boolean cancelled);

        @Override
        public void onDiscoveryError(Error error)
        {
            native_onDiscoveryError(this.nativeRef, error);
        }
        private native void native_onDiscoveryError(long _nativeRef, Error error);
    }
}
