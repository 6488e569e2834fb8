/*
 * Native session object built from a token, a secret and an expiration time. Java sees no
 * accessors, only the static factory and the proxy that holds the handle.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;
import java.util.concurrent.atomic.AtomicBoolean;

/** SessionInformation: Java face of a native object. */
public abstract class SessionInformation {
    /**
     * Static native factory; the long expirationTime is passed through with no range check in
     * Java.
     */
    public static native SessionInformation create(String token, String secret, long expirationTime);

    public static final class CppProxy extends SessionInformation {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);
    }
}
