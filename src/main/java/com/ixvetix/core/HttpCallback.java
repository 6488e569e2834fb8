/*
 * Receives the outcome of a request through one of two calls: onSuccess with the HttpResponse, or
 * onFailure with a status code and an Error. CppProxy lets a native object act as the callback by
 * forwarding either call with its handle.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Gets the answer of an AuthenticatedHttpsRequestor request.
 */
public abstract class HttpCallback {
    public abstract void onSuccess(HttpResponse response);

    /**
     * Carries both a numeric status code and an Error, so a receiver can branch on either.
     */
    public abstract void onFailure(int statusCode, Error error);

    public static final class CppProxy extends HttpCallback
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle is refused before registration.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public void onSuccess(HttpResponse response)
        {
            native_onSuccess(this.nativeRef, response);
        }
        private native void native_onSuccess(long _nativeRef, HttpResponse response);

        @Override
        public void onFailure(int statusCode, Error error)
        {
            native_onFailure(this.nativeRef, statusCode, error);
        }
        private native void native_onFailure(long _nativeRef, int statusCode, Error error);
    }
}
