/*
 * Receives the outcome of a remote configuration request, either the configuration JSON or an
 * error string. CppProxy forwards both callbacks through its native handle, so a native
 * implementation receives the result.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Gets the remote configuration as JSON, or its failure.
 */
public abstract class RemoteConfigCallback {
    /**
     * The JSON string is passed on unchanged; the proxy does not parse it.
     */
    public abstract void onSuccess(String configJson);

    public abstract void onFailure(String error);

    /**
     * The proxy does not stop both callbacks from being called or either from being called twice;
     * each call is forwarded as it comes.
     */
    public static final class CppProxy extends RemoteConfigCallback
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
        public void onSuccess(String configJson)
        {
            native_onSuccess(this.nativeRef, configJson);
        }
        private native void native_onSuccess(long _nativeRef, String configJson);

        @Override
        public void onFailure(String error)
        {
            native_onFailure(this.nativeRef, error);
        }
        private native void native_onFailure(long _nativeRef, String error);
    }
}
