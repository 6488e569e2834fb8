/*
 * Wraps a native request attribute holding a text body; instances can be made by the native create
 * factory, and CppProxy reads the body back from native code through its stored reference.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;
import java.util.concurrent.atomic.AtomicBoolean;

/** BodyRequestAttribute: Java face of a native object. */
public abstract class BodyRequestAttribute extends RequestAttribute {
    public abstract String body();

    /**
     * Native and static: the body string goes to native code, which returns the attribute, so the
     * native library must be loaded first.
     */
    public static native BodyRequestAttribute create(String body);

    public static final class CppProxy extends BodyRequestAttribute {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public String body() {
            return native_body(this.nativeRef);
        }
        private native String native_body(long _nativeRef);
    }
}
