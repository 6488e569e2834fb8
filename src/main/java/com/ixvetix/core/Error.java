/*
 * Holds an error value natively: create builds one from a code, a message and a string map, and
 * the proxy reads each field back through its handle. Each call to code, message or info crosses
 * JNI, with nothing cached in Java.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/** Error: Java face of a native object. */
public abstract class Error {
    public abstract int code();

    public abstract String message();

    public abstract HashMap<String, String> info();

    /**
     * info is a HashMap of string pairs, so a key added twice keeps only its last value before the
     * map is handed over.
     */
    public static native Error create(int code, String message, HashMap<String, String> info);

    public static final class CppProxy extends Error {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            // A zero handle throws, so every Error proxy holds a nonzero handle.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public int code() {
            return native_code(this.nativeRef);
        }
        private native int native_code(long _nativeRef);

        @Override
        public String message() {
            return native_message(this.nativeRef);
        }
        private native String native_message(long _nativeRef);

        @Override
        public HashMap<String, String> info() {
            return native_info(this.nativeRef);
        }
        private native HashMap<String, String> native_info(long _nativeRef);
    }
}
