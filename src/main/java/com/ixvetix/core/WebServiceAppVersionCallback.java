/*
 * Carries the answer to a latest-app-version request. Platform code implements
 * onLatestAppVersionReceived, and CppProxy lets Java call a native implementation by forwarding
 * each call, together with its handle, to a native method.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Gets the latest app version and its priority.
 */
public abstract class WebServiceAppVersionCallback {
    public abstract void onLatestAppVersionReceived(String version, int priority);

    public static final class CppProxy extends WebServiceAppVersionCallback
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle is refused here, so every proxy that exists holds a nonzero native
            // reference.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public void onLatestAppVersionReceived(String version, int priority)
        {
            native_onLatestAppVersionReceived(this.nativeRef, version, priority);
        }
        private native void native_onLatestAppVersionReceived(long _nativeRef, String version, int priority);
    }
}
