/*
 * Receives each Wi-Fi state change as a WiFiState plus the SSID it concerns. CppProxy forwards the
 * change, with its native handle, to a native listener, so platform code can notify native code
 * through this same type.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Told when the Wi-Fi state changes.
 */
public abstract class WiFiStateListener {
    public abstract void onStateChanged(WiFiState state, String ssid);

    public static final class CppProxy extends WiFiStateListener
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Zero is refused, so each proxy refers to a nonzero native handle.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public void onStateChanged(WiFiState state, String ssid)
        {
            native_onStateChanged(this.nativeRef, state, ssid);
        }
        private native void native_onStateChanged(long _nativeRef, WiFiState state, String ssid);
    }
}
