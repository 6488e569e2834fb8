/*
 * Holds the HTTP method of a request as a RequestAttribute: create() builds it natively from a
 * string, and CppProxy reads it back by forwarding method() with its handle.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;
import java.util.concurrent.atomic.AtomicBoolean;

/** HttpRequestMethodAttribute: Java face of a native object. */
public abstract class HttpRequestMethodAttribute extends RequestAttribute {
    public abstract String method();

    /**
     * Static native factory; Java does not check the method string before passing it on.
     */
    public static native HttpRequestMethodAttribute create(String method);

    public static final class CppProxy extends HttpRequestMethodAttribute {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public String method() {
            return native_method(this.nativeRef);
        }
        private native String native_method(long _nativeRef);
    }
}
