/*
 * Receives the outcome of a JSON request: onSuccess with the response and the body text, or
 * onFailure with the response and an Error. Java code can implement it, and CppProxy forwards both
 * calls to a native implementation through its handle.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Gets the answer of a JSON request sent over a network session.
 */
public abstract class NetworkJsonCallback {
    public abstract void onSuccess(NetworkResponse response, String contents);

    /**
     * A NetworkResponse comes with failures too, so the status code is available on both paths.
     */
    public abstract void onFailure(NetworkResponse response, Error error);

    public static final class CppProxy extends NetworkJsonCallback
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            // Registration lets the native callback be released together with the proxy.
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public void onSuccess(NetworkResponse response, String contents)
        {
            native_onSuccess(this.nativeRef, response, contents);
        }
        private native void native_onSuccess(long _nativeRef, NetworkResponse response, String contents);

        @Override
        public void onFailure(NetworkResponse response, Error error)
        {
            native_onFailure(this.nativeRef, response, error);
        }
        private native void native_onFailure(long _nativeRef, NetworkResponse response, Error error);
    }
}
