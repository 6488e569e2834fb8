/*
 * Lets the platform report foreground and background changes to native code: onStateChanged on a
 * CppProxy passes the new state along with the proxy's handle.
 * ApplicationInfoHandler.setApplicationStateListener is where such a listener reaches the
 * platform.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Told when the application goes to the foreground or background.
 */
public abstract class ApplicationStateListener {
    public abstract void onStateChanged(ApplicationState state);

    public static final class CppProxy extends ApplicationStateListener
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Refuses a zero handle so that state changes always reach a native listener.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            // Ties the native listener's release to this proxy being collected.
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public void onStateChanged(ApplicationState state)
        {
            // Returns void; the state value goes to native code unchanged.
            native_onStateChanged(this.nativeRef, state);
        }
        private native void native_onStateChanged(long _nativeRef, ApplicationState state);
    }
}
