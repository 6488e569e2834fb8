/*
 * Receives the outcome of resolving a dynamic link: onSuccess gets the resolved URL, and onFailure
 * gets the original URL and an error text. The proxy wraps a native listener so Java code can
 * report results to it, forwarding each call with the handle.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Gets the address a dynamic link resolves to, or its failure.
 */
public abstract class DynamicLinksCallback {
    public abstract void onSuccess(String resolvedUrl);

    public abstract void onFailure(String originalUrl, String error);

    public static final class CppProxy extends DynamicLinksCallback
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
        public void onSuccess(String resolvedUrl)
        {
            native_onSuccess(this.nativeRef, resolvedUrl);
        }
        private native void native_onSuccess(long _nativeRef, String resolvedUrl);

        @Override
        public void onFailure(String originalUrl, String error)
        {
            // Both strings go across unchanged, so the native listener learns which link failed
            // along with the error text.
            native_onFailure(this.nativeRef, originalUrl, error);
        }
        private native void native_onFailure(long _nativeRef, String originalUrl, String error);
    }
}
