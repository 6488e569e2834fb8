/*
 * Native-side listener of a network session: it is told through connected and disconnected as the
 * link changes, and getNetworkCallback supplies the NetworkJsonCallback that gets answers to
 * requests on that session. CppProxy forwards each call to native code through its handle.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The native side of a network session: told when it connects and disconnects.
 */
public abstract class NetworkSessionCallback {
    public abstract void connected();

    public abstract void disconnected();

    /**
     * Returns a callback from native code, so request answers go to that NetworkJsonCallback
     * rather than to this object.
     */
    public abstract NetworkJsonCallback getNetworkCallback();

    public static final class CppProxy extends NetworkSessionCallback
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Zero handles are refused before registration.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public void connected()
        {
            native_connected(this.nativeRef);
        }
        private native void native_connected(long _nativeRef);

        @Override
        public void disconnected()
        {
            native_disconnected(this.nativeRef);
        }
        private native void native_disconnected(long _nativeRef);

        @Override
        public NetworkJsonCallback getNetworkCallback()
        {
            return native_getNetworkCallback(this.nativeRef);
        }
        private native NetworkJsonCallback native_getNetworkCallback(long _nativeRef);
    }
}
