/*
 * Wraps a native discovery attribute that carries a DiscoveryCallback: create builds it natively
 * from a callback, and CppProxy's callback() fetches that callback back from native code.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;
import java.util.concurrent.atomic.AtomicBoolean;

/** CallbackDiscoveryAttribute: Java face of a native object. */
public abstract class CallbackDiscoveryAttribute extends DiscoveryAttribute {
    public abstract DiscoveryCallback callback();

    /**
     * Static native factory; the native library must be loaded before use.
     */
    public static native CallbackDiscoveryAttribute create(DiscoveryCallback callback);

    public static final class CppProxy extends CallbackDiscoveryAttribute {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public DiscoveryCallback callback() {
            // Each call asks native code for the callback; nothing is kept in the proxy beyond its
            // reference.
            return native_callback(this.nativeRef);
        }
        private native DiscoveryCallback native_callback(long _nativeRef);
    }
}
