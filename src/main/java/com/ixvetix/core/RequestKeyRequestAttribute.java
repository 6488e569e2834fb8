/*
 * A request attribute that carries a key string; its CppProxy keeps only a nonzero native handle,
 * fetches the key from native code on every call and caches nothing in Java.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;
import java.util.concurrent.atomic.AtomicBoolean;

/** RequestKeyRequestAttribute: Java face of a native object. */
public abstract class RequestKeyRequestAttribute extends RequestAttribute {
    public abstract String key();

    public static final class CppProxy extends RequestKeyRequestAttribute {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public String key() {
            // There is no Java-side cache, so two calls are two native calls.
            return native_key(this.nativeRef);
        }
        private native String native_key(long _nativeRef);
    }
}
