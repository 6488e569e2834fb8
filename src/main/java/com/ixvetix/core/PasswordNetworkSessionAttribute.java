/*
 * Network session attribute that holds a password in a native object. The static create builds one
 * natively from the given string and returns it. CppProxy keeps only the native pointer, so each
 * password() call crosses into native code rather than reading a Java copy.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;
import java.util.concurrent.atomic.AtomicBoolean;

/** PasswordNetworkSessionAttribute: Java face of a native object. */
public abstract class PasswordNetworkSessionAttribute extends NetworkSessionAttribute {
    public abstract String password();

    public static native PasswordNetworkSessionAttribute create(String password);

    public static final class CppProxy extends PasswordNetworkSessionAttribute {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * Private, so only native code can make a proxy; a zero pointer is rejected before it is
         * registered with NativeObjectManager.
         */
        private CppProxy(long nativeRef) {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        /**
         * Static and takes only the pointer, so it needs no live proxy instance to run.
         */
        public static native void nativeDestroy(long nativeRef);

        @Override
        public String password() {
            return native_password(this.nativeRef);
        }
        private native String native_password(long _nativeRef);
    }
}
