/*
 * Carries a map of header names to values as a RequestAttribute. create hands a map to native code
 * and returns the resulting object, and headers() reads the map back through the handle.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/** HeaderRequestAttribute: Java face of a native object. */
public abstract class HeaderRequestAttribute extends RequestAttribute {
    public abstract HashMap<String, String> headers();

    /**
     * Static and native, so building an attribute always goes through native code.
     */
    public static native HeaderRequestAttribute create(HashMap<String, String> headers);

    public static final class CppProxy extends HeaderRequestAttribute {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public HashMap<String, String> headers() {
            // Fetched from the native object on each call.
            return native_headers(this.nativeRef);
        }
        private native HashMap<String, String> native_headers(long _nativeRef);
    }
}
