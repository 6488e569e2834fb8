/*
 * Wraps a native request attribute holding a binary body, which CppProxy reads from native code on
 * each call; unlike the text variant it has no create factory.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;
import java.util.concurrent.atomic.AtomicBoolean;

/** BodyRequestBinaryAttribute: Java face of a native object. */
public abstract class BodyRequestBinaryAttribute extends RequestAttribute {
    public abstract byte[] body();

    public static final class CppProxy extends BodyRequestBinaryAttribute {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public byte[] body() {
            // Each call goes to native code again; nothing is cached in the proxy.
            return native_body(this.nativeRef);
        }
        private native byte[] native_body(long _nativeRef);
    }
}
