/*
 * Callback whose implementation lives in native code. Java code that has the stand-by address
 * calls onStandbyInfoReceived, and CppProxy passes the url, with its native handle, to the native
 * side.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Gets the address of a robot's stand-by information.
 */
public abstract class OnRobotStandByInfoCallback {
    public abstract void onStandbyInfoReceived(String url);

    public static final class CppProxy extends OnRobotStandByInfoCallback
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // The constructor is private and checks for zero, so only native code creates these
            // proxies, each around a nonzero handle.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public void onStandbyInfoReceived(String url)
        {
            native_onStandbyInfoReceived(this.nativeRef, url);
        }
        private native void native_onStandbyInfoReceived(long _nativeRef, String url);
    }
}
