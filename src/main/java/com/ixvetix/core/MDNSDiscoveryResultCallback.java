/*
 * Delivers the list of addresses an mDNS discovery found; Java implementations receive it, and
 * CppProxy forwards the same call into a native implementation through its handle.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Gets the addresses an mDNS discovery found.
 */
public abstract class MDNSDiscoveryResultCallback {
    public abstract void mdnsDiscoveryFinished(ArrayList<String> addresses);

    public static final class CppProxy extends MDNSDiscoveryResultCallback
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            // Hands the proxy to djinni's NativeObjectManager, which calls the static
            // nativeDestroy with this handle once the proxy becomes unreachable.
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public void mdnsDiscoveryFinished(ArrayList<String> addresses)
        {
            native_mdnsDiscoveryFinished(this.nativeRef, addresses);
        }
        private native void native_mdnsDiscoveryFinished(long _nativeRef, ArrayList<String> addresses);
    }
}
