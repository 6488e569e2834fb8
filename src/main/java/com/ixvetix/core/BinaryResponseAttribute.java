/*
 * Presents a native request attribute to Java whose single query, isBinary, CppProxy answers by
 * calling native code with its stored reference.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;
import java.util.concurrent.atomic.AtomicBoolean;

/** BinaryResponseAttribute: Java face of a native object. */
public abstract class BinaryResponseAttribute extends RequestAttribute {
    public abstract boolean isBinary();

    public static final class CppProxy extends BinaryResponseAttribute {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * Private and refusing a zero reference, so each proxy holds a non-zero native reference.
         */
        private CppProxy(long nativeRef) {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public boolean isBinary() {
            // Nothing is cached; every call asks the native object again.
            return native_isBinary(this.nativeRef);
        }
        private native boolean native_isBinary(long _nativeRef);
    }
}
