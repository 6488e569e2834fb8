/*
 * Wraps a native network session attribute that carries a NetworkSessionCallback: create builds it
 * natively from a callback, and CppProxy's callback() reads it back through the stored native
 * reference.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;
import java.util.concurrent.atomic.AtomicBoolean;

/** CallbackNetworkSessionAttribute: Java face of a native object. */
public abstract class CallbackNetworkSessionAttribute extends NetworkSessionAttribute {
    public abstract NetworkSessionCallback callback();

    /**
     * Static and native, so it needs the native library loaded but no instance to call.
     */
    public static native CallbackNetworkSessionAttribute create(NetworkSessionCallback callback);

    public static final class CppProxy extends CallbackNetworkSessionAttribute {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            // Zero references are rejected, so the forwarding method never passes zero.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public NetworkSessionCallback callback() {
            return native_callback(this.nativeRef);
        }
        private native NetworkSessionCallback native_callback(long _nativeRef);
    }
}
