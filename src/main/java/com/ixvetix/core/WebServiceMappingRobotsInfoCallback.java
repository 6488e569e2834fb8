/*
 * Receives the address of the mapping robots page as a single string. CppProxy relays that call,
 * together with its native handle, to a native implementation, so native code can serve as this
 * callback.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Gets the address of the mapping robots page.
 */
public abstract class WebServiceMappingRobotsInfoCallback {
    public abstract void onMappingRobotsUrlReceived(String url);

    public static final class CppProxy extends WebServiceMappingRobotsInfoCallback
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
        public void onMappingRobotsUrlReceived(String url)
        {
            // Passes the stored handle first, so the native side can find the object that takes
            // the url.
            native_onMappingRobotsUrlReceived(this.nativeRef, url);
        }
        private native void native_onMappingRobotsUrlReceived(long _nativeRef, String url);
    }
}
