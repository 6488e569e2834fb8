/*
 * A request attribute that carries an identifier string, read through a CppProxy that holds a
 * nonzero native handle and asks native code for the value each time identifier is called.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;
import java.util.concurrent.atomic.AtomicBoolean;

/** RequestIdentifierRequestAttribute: Java face of a native object. */
public abstract class RequestIdentifierRequestAttribute extends RequestAttribute {
    public abstract String identifier();

    public static final class CppProxy extends RequestIdentifierRequestAttribute {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            // A zero handle is rejected with a RuntimeException before it can be stored or
            // registered.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public String identifier() {
            return native_identifier(this.nativeRef);
        }
        private native String native_identifier(long _nativeRef);
    }
}
